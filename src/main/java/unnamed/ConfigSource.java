/*
 * Adds nothing to ProtoMessageOrBuilder; it only gives that contract a distinct type.
 */
package unnamed;

public interface ConfigSource extends ProtoMessageOrBuilder {
}
