/*
 * Joins the metadata lookup and media listener contracts in one type.
 */
package unnamed;

public interface MediaCallback extends MetadataLookup, MediaListener {}
