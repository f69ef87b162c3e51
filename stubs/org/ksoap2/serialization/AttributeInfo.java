// Stand-in for ksoap2-android's XML attribute description (org.ksoap2.serialization.AttributeInfo).
package org.ksoap2.serialization;

public class AttributeInfo extends PropertyInfo {
}
