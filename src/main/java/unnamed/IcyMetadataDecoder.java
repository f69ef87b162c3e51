/*
 * Decodes an ICY metadata block into an IcyInfo holding the raw bytes plus the stream title and
 * URL. The bytes are read as UTF-8, falling back to Latin-1 if that fails. The text is then
 * scanned for key='value'; pairs whose keys are compared case-insensitively.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataDecoder extends BufferMetadataDecoder {
   /**
    * Flag 32 is Pattern.DOTALL, so pairs may span line breaks; the lazy groups stop at the first
    * =' and the next ';, so StreamTitle='A';StreamUrl='b'; gives two matches.
    */
   private static final Pattern ICY_PATTERN = Pattern.compile("(.+?)='(.*?)';", 32);
   private final CharsetDecoder latin1Decoder;
   private final CharsetDecoder utf8Decoder;

   public IcyMetadataDecoder() {
      this.utf8Decoder = Charsets.UTF_8.newDecoder();
      this.latin1Decoder = Charsets.ISO_8859_1.newDecoder();
   }

   /**
    * Each attempt resets its decoder and rewinds the buffer, so the Latin-1 try and the later copy
    * in decode both start at position zero; returns null if neither charset decodes.
    */
   private String decodeString(ByteBuffer buffer) {
      try {
         try {
            return this.utf8Decoder.decode(buffer).toString();
         } finally {
            this.utf8Decoder.reset();
            ((Buffer) buffer).rewind();
         }
      } catch (CharacterCodingException e) {
         // Fall back to Latin-1 when the data is not valid UTF-8.
         try {
            return this.latin1Decoder.decode(buffer).toString();
         } catch (CharacterCodingException e1) {
            return null;
         } finally {
            this.latin1Decoder.reset();
            ((Buffer) buffer).rewind();
         }
      }
   }

   @Override
   protected Metadata decode(MetadataInput input, ByteBuffer buffer) {
      String text = this.decodeString(buffer);
      // Copies limit bytes from the start, relying on decodeString having rewound the buffer.
      byte[] rawMetadata = new byte[buffer.limit()];
      buffer.get(rawMetadata);
      String title = null;
      if (text == null) {
         return new Metadata(new IcyInfo(rawMetadata, (String) null, (String) null));
      }

      Matcher matcher = ICY_PATTERN.matcher(text);
      String url = null;
      // Each search resumes at the previous match's end; if a key repeats, its last value wins.
      for (int index = 0; matcher.find(index); index = matcher.end()) {
         String key = matcher.group(1);
         String value = matcher.group(2);
         if (key != null) {
            switch (AsciiCase.toLowerAscii(key)) {
               case "streamurl":
                  url = value;
                  break;
               case "streamtitle":
                  title = value;
                  break;
               default:
                  break;
            }
         }
      }

      return new Metadata(new IcyInfo(rawMetadata, title, url));
   }
}
