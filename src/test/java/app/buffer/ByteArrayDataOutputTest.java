package app.buffer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.time.Duration;
import org.junit.jupiter.api.Test;

class ByteArrayDataOutputTest {

    @Test
    void writesWhatDataInputReadsBack() throws IOException {
        ByteArrayDataOutput out = new ByteArrayDataOutput(4);
        String text = "a\u0000\u00e9\u07ff\u0800\u20ac\uffff";
        out.writeInt(0x01020304);
        out.writeUTF(text);
        out.writeLong(-2L);
        out.writeDouble(2.5);
        out.writeChars("ok");
        out.writeBoolean(true);
        out.writeUTF("x".repeat(200));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(0x01020304, in.readInt());
        assertEquals(text, in.readUTF());
        assertEquals(-2L, in.readLong());
        assertEquals(2.5, in.readDouble());
        assertEquals('o', in.readChar());
        assertEquals('k', in.readChar());
        assertEquals(true, in.readBoolean());
        assertEquals("x".repeat(200), in.readUTF());
        assertEquals(-1, in.read());
    }

    @Test
    void overLongUtfIsRefusedAndDropped() {
        ByteArrayDataOutput out = new ByteArrayDataOutput();
        out.writeByte(7);
        assertThrows(UTFDataFormatException.class, () -> out.writeUTF("\u0800".repeat(22000)));
        assertThrows(UTFDataFormatException.class, () -> out.writeUTF("a".repeat(65536)));
        assertArrayEquals(new byte[] {7}, out.toByteArray());
    }

    @Test
    void readsStreams() throws IOException {
        byte[] data = new byte[300];
        data[299] = 9;
        ByteArrayDataOutput all = new ByteArrayDataOutput(new ByteArrayInputStream(data));
        assertArrayEquals(data, all.toByteArray());
        assertThrows(EOFException.class, () -> new ByteArrayDataOutput(new ByteArrayInputStream(data), 301));
        ByteArrayDataOutput empty = new ByteArrayDataOutput(new byte[0]);
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> empty.writeShort(0x0102));
        assertArrayEquals(new byte[] {1, 2}, empty.toByteArray());
    }
}
