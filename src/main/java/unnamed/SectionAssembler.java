/*
 * Reassembles sections that can span several transport payloads and hands each complete section to
 * a ChunkSink. consumeData uses the payload-start flag and pointer field to find where a section
 * begins. It collects a 3-byte header to learn the section length, grows its buffer as needed, and
 * then copies payload bytes until the section is whole. After a discontinuity or new track info,
 * it waits for the next payload start before reading again.
 */
package unnamed;

public final class SectionAssembler implements SampleSink {
    private final ChunkSink sink;
    private final b29 buffer;
    private boolean awaitingStart;
    private boolean hasChecksum;
    private int bytesRead;
    private int sectionLength;

    public SectionAssembler(ChunkSink sink) {
        this.sink = sink;
        this.buffer = new b29(32);
    }

    @Override
    public void onDiscontinuity() {
        this.awaitingStart = true;
    }

    @Override
    public void onTrackInfo(TrackFormat trackFormat, c74 output, SampleSink.d trackInfo) {
        this.sink.init(trackFormat, output, trackInfo);
        this.awaitingStart = true;
    }

    @Override
    public void consumeData(b29 data, int flags) {
        // Bit 0 of flags marks a payload where a new section starts. Only then is a pointer field
        // read, giving sectionStart.
        boolean payloadStart = (flags & 1) != 0;
        int sectionStart = -1;
        if (payloadStart) {
            int pointerField = data.C();
            sectionStart = data.e() + pointerField;
        }

        // While waiting, payloads without a start are dropped. On a start, any partly collected
        // section is abandoned by resetting bytesRead.
        if (this.awaitingStart) {
            if (!payloadStart) {
                return;
            }

            this.awaitingStart = false;
            data.O(sectionStart);
            this.bytesRead = 0;
        }

        while (true) {
            b29 array;
            while (data.a() > 0) {
                if (this.bytesRead < 3) {
                    // The table id is checked before the header is copied; 255 ends reading for
                    // this payload and waits for the next payload start.
                    if (this.bytesRead == 0) {
                        int tableId = data.C();
                        data.O(data.e() - 1);
                        // 0xFF marks stuffing, the rest of the packet is skipped
                        if (tableId == 255) {
                            this.awaitingStart = true;
                            break;
                        }
                    }

                    int bytesToRead = Math.min(data.a(), 3 - this.bytesRead);
                    data.j(this.buffer.d(), this.bytesRead, bytesToRead);
                    this.bytesRead += bytesToRead;
                    if (this.bytesRead == 3) {
                        this.buffer.O(0);
                        this.buffer.N(3);
                        this.buffer.P(1);
                        int firstByte = this.buffer.C();
                        int secondByte = this.buffer.C();
                        this.hasChecksum = (firstByte & 128) != 0;
                        // The length is 12 bits, from firstByte's low four bits and secondByte,
                        // plus the 3 header bytes. For example, 0xB0 0x11 gives 3 + 0x011 = 20
                        // and, because bit 7 is set, hasChecksum is true.
                        this.sectionLength = 3 + ((firstByte & 15) << 8 | secondByte);
                        if (this.buffer.b() < this.sectionLength) {
                            array = this.buffer;
                            // The capacity at least doubles but is capped at 4098, which fits the
                            // largest 12-bit length plus the header (4095 + 3).
                            int newCapacity = Math.min(4098, Math.max(this.sectionLength, array.b() * 2));
                            array.c(newCapacity);
                        }
                    }
                } else {
                    int bytesToRead = Math.min(data.a(), this.sectionLength - this.bytesRead);
                    data.j(this.buffer.d(), this.bytesRead, bytesToRead);
                    this.bytesRead += bytesToRead;
                    if (this.bytesRead == this.sectionLength) {
                        if (this.hasChecksum) {
                            // A CRC run over the whole section, including its trailing 4-byte CRC,
                            // gives 0 when the section is intact. On any other result the section
                            // is dropped, along with the rest of this payload, until the next
                            // start.
                            if (CrcCheck.computeCrc(this.buffer.d(), 0, this.sectionLength, -1) != 0) {
                                this.awaitingStart = true;
                                return;
                            }
                            // The 4 CRC bytes are left out of what the sink receives.
                            this.buffer.N(this.sectionLength - 4);
                        } else {
                            this.buffer.N(this.sectionLength);
                        }
                        this.buffer.O(0);
                        this.sink.consume(this.buffer);
                        // Resetting bytesRead lets several sections packed into one payload be
                        // read in turn by the loop.
                        this.bytesRead = 0;
                    }
                }
            }
            return;
        }
    }
}
