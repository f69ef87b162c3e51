/*
 * Contract for parsing protobuf messages from several sources: CodedInputStream, whole byte
 * arrays, byte array slices, InputStream, ByteBuffer and ByteString. Each source has a variant
 * taking an ExtensionRegistryLite, and most also come as parseFrom and parsePartialFrom pairs,
 * with delimited pairs for streams. Results come back as Object, so callers cast them to the
 * expected message type. Every method declares only InvalidProtocolBufferException, so any failure
 * an implementation reports, including a stream failure, must be of that type.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;
import java.nio.ByteBuffer;

public interface MessageParser {

  Object parseFrom(com.google.protobuf.CodedInputStream data)

      throws InvalidProtocolBufferException;

  /**
   * The registry tells the parser which extension fields to recognise while reading.
   */
  Object parseFrom(
      com.google.protobuf.CodedInputStream data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

  /**
   * Partial variants share the source and registry arguments of their parseFrom counterparts.
   */
  Object parsePartialFrom(com.google.protobuf.CodedInputStream data)
      throws InvalidProtocolBufferException;

  Object parsePartialFrom(
      com.google.protobuf.CodedInputStream data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

  Object parseFrom(byte[] data) throws InvalidProtocolBufferException;

 Object parseFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

  Object parsePartialFrom(byte[] data) throws InvalidProtocolBufferException;

  Object parsePartialFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

  /**
   * The stream variants declare no IOException, so read failures must reach callers as
   * InvalidProtocolBufferException.
   */
  Object parseFrom(InputStream input) throws InvalidProtocolBufferException;

   Object parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

  Object parsePartialFrom(InputStream input) throws InvalidProtocolBufferException;

 Object parsePartialFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

   /**
    * The delimited variants are kept apart from parseFrom(InputStream), so a stream holding
    * several messages can be read one message per call.
    */
   Object parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException;

  Object parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

  Object parsePartialDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException;

  Object parsePartialDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

  /**
   * Parses the ByteBuffer's contents; whether its position moves is left to the implementation.
   */
  Object parseFrom(ByteBuffer data) throws InvalidProtocolBufferException;

   Object parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

   Object parseFrom(ByteString data)
      throws InvalidProtocolBufferException;


   Object parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

   Object parsePartialFrom(ByteString data)
      throws InvalidProtocolBufferException;


   Object parsePartialFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

   /**
    * Reads len bytes starting at index off; for example off 4 and len 10 covers indexes 4 through
    * 13.
    */
   Object parseFrom(byte[] data, int off, int len)
      throws InvalidProtocolBufferException;

   Object parseFrom(byte[] data, int off, int len,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;

   Object parsePartialFrom(byte[] data, int off, int len)
      throws InvalidProtocolBufferException;

   Object parsePartialFrom(byte[] data, int off, int len,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException;


}
