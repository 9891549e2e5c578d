/* Part of the stand-in for the Meicam video SDK (com.meicam.sdk): what its camera records and the backend replacement serves as video. */
package com.meicam.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Writes real H.264 MP4 files of one still frame, which MediaMetadataRetriever and players read. */
public final class StillVideo {
    private StillVideo() {
    }

    /**
     * An MP4 of one H.264 track (baseline, 144x256): a single still frame of PCM macroblocks in a
     * plain colour, shown for the given seconds.
     */
    public static byte[] mp4(double seconds) {
        int w = 144, h = 256, ms = (int) Math.round(seconds * 1000);
        byte[] sps = nal(0x67, new Bits().u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                .ue(w / 16 - 1).ue(h / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).rbsp());
        byte[] pps = nal(0x68, new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                .ue(0).ue(0).ue(0).u(1, 0).u(1, 0).u(1, 0).rbsp());
        // IDR slice: I slice, frame_num 0, idr_pic_id 0, no reference marking changes, qp delta 0
        Bits slice = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(0).u(1, 0).u(1, 0).ue(0);
        for (int mb = 0; mb < w * h / 256; mb++) {
            slice.ue(25).align(); // I_PCM, then the samples byte-aligned
            for (int i = 0; i < 384; i++) slice.u(8, i < 256 ? 0x52 : i < 320 ? 0xE0 : 0x70);
        }
        byte[] frame = nal(0x65, slice.rbsp());
        byte[] avcC = box("avcC", cat(new byte[]{1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1}, u16(sps.length), sps,
                new byte[]{1}, u16(pps.length), pps));
        byte[] avc1 = box("avc1", cat(new byte[6], u16(1), new byte[16], u16(w), u16(h), u32(0x480000), u32(0x480000),
                u32(0), u16(1), new byte[32], u16(0x18), u16(0xFFFF), avcC));
        byte[] matrix = cat(u32(0x10000), new byte[12], u32(0x10000), new byte[12], u32(0x40000000));
        byte[] ftyp = box("ftyp", cat("isom".getBytes(), u32(512), "isomiso2avc1mp41".getBytes()));
        byte[] moov = null;
        for (int pass = 0, offset = 0; pass < 2; pass++, offset = ftyp.length + moov.length + 8) {
            byte[] stbl = box("stbl", box("stsd", cat(u32(0), u32(1), avc1)), box("stts", cat(u32(0), u32(1), u32(1), u32(ms))),
                    box("stss", cat(u32(0), u32(1), u32(1))), box("stsc", cat(u32(0), u32(1), u32(1), u32(1), u32(1))),
                    box("stsz", cat(u32(0), u32(0), u32(1), u32(frame.length + 4))), box("stco", cat(u32(0), u32(1), u32(offset))));
            byte[] minf = box("minf", box("vmhd", cat(u32(1), new byte[8])),
                    box("dinf", box("dref", cat(u32(0), u32(1), box("url ", u32(1))))), stbl);
            byte[] mdia = box("mdia", box("mdhd", cat(u32(0), new byte[8], u32(1000), u32(ms), u16(0x55C4), u16(0))),
                    box("hdlr", cat(u32(0), u32(0), "vide".getBytes(), new byte[12], "VideoHandler\0".getBytes())), minf);
            byte[] tkhd = box("tkhd", cat(u32(3), new byte[8], u32(1), u32(0), u32(ms), new byte[16], matrix, u32(w << 16), u32(h << 16)));
            moov = box("moov", box("mvhd", cat(u32(0), new byte[8], u32(1000), u32(ms), u32(0x10000), u16(0x100), new byte[10],
                    matrix, new byte[24], u32(2))), box("trak", tkhd, mdia));
        }
        return cat(ftyp, moov, box("mdat", cat(u32(frame.length), frame)));
    }

    /** Bits of an H.264 RBSP, most significant first. */
    static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | (v >> i & 1);
                if (++n == 8) { out.write(cur); cur = 0; n = 0; }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits align() {
            while (n != 0) u(1, 0);
            return this;
        }

        byte[] rbsp() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }

    /** A NAL unit: its header byte, then the RBSP with emulation prevention bytes. */
    static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros == 2 && (b & 0xFF) <= 3) { out.write(3); zeros = 0; }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        return cat(u32(body.length + 8), type.getBytes(StandardCharsets.ISO_8859_1), body);
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    static byte[] u32(int v) {
        return ByteBuffer.allocate(4).putInt(v).array();
    }

    static byte[] u16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }
}
