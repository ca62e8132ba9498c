/*
 * Growable byte buffer that is both an OutputStream and a DataOutput, writing multi-byte values
 * big-endian. The bytes that count is meant to be valid occupy buffer[0, count); every write
 * method calls ensureCapacity before appending at count, except appendByte. size, toString,
 * writeTo, toByteArray and decodeWith all read only that valid prefix. Contents can be reset,
 * truncated, swapped with setBuffer, or filled from an InputStream or Reader.
 */
package app.buffer;

import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;

public class ByteArrayDataOutput extends OutputStream implements DataOutput {
	protected byte[] buffer;
	protected int count;

	public ByteArrayDataOutput() {
		this(128);
	}

	public ByteArrayDataOutput(int initialSize) {
		// Sizes below 128 are raised to 128, so new ByteArrayDataOutput(16) still allocates 128
		// bytes.
		buffer = new byte[(initialSize < 128 ? 128 : initialSize)];
	}

	public ByteArrayDataOutput(byte[] buf) {
		super();
		this.buffer = buf;
	}

	/**
	 * The old array is kept unless capacity exceeds it; any new array starts zeroed, which is
	 * harmless because count is already 0.
	 */
	public void resetWithCapacity(int capacity) {
		count = 0;
		if (capacity > buffer.length)
			buffer = new byte[capacity];
	}

	public void ensureCapacity(int s) {
		// Capacity doubles until it fits, e.g. length 128, count 120, s 300 needs 420, so 256 then
		// 512; an empty array starts from 1. Only the first count bytes are copied over.
		final int newCount = (s + count);
		if (newCount > buffer.length) {
			int newlen = Math.max(buffer.length, 1);
			while (newCount > newlen) {
				newlen *= 2;
			}
			byte[] newbuf = new byte[newlen];
			System.arraycopy(buffer, 0, newbuf, 0, count);
			buffer = newbuf;
		}
	}

	/**
	 * A single ensureCapacity call covers all the bytes, and each stored byte is the low 8 bits of
	 * c.
	 */
	public void writeRepeated(final int c, final int times) {
		ensureCapacity(times);
		for (int i = 0; i < times; i++) {
			buffer[count++] = (byte) c;
		}
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void reset() {
		count = 0;
	}

	/**
	 * Only the array length is checked, so count can also be moved forward over bytes already
	 * sitting in the array.
	 */
	public void truncateTo(int newSize) {
		if (newSize >  buffer.length) {
			throw new ArrayIndexOutOfBoundsException();
		}
		this.count = newSize;
	}

	/**
	 * Growing past the array length goes through resetWithCapacity, which allocates a zeroed array
	 * of exactly newSize and drops earlier contents; for example length 128 and newSize 200 leave
	 * a 200-byte zeroed array with count 200.
	 */
	public void extendTo(int newSize) {
		if (newSize > buffer.length) {
			this.resetWithCapacity(newSize);
		}
		this.count = newSize;
	}

	public byte[] toByteArray() {
		byte[] newbuf = new byte[count];
		System.arraycopy(buffer, 0, newbuf, 0, count);
		return newbuf;
	}

	/**
	 * Keeps reading until size bytes have arrived or the stream ends, and returns how many came;
	 * for size 100 and a stream that ends after 60 bytes it returns 60.
	 */
	public int readFrom(InputStream is, int size) throws IOException {
		this.ensureCapacity(size);
		int n;
		int unread = size;
		while ((unread > 0) && (n = is.read(this.buffer, count, unread)) != -1) {
			unread -= n;
			count += n;				
		}
		return size - unread;
	}

	/**
	 * Each char from the Reader becomes two big-endian bytes via writeChar; the 2 * chars
	 * reservation lets the loop fill the buffer without growing it again.
	 */
	public int readChars(Reader reader, int chars) throws IOException {
		this.ensureCapacity(chars * 2);
		int n;
		int unread = chars;
		while ((unread > 0) && (n = reader.read()) != -1) {
			unread--;
			writeChar(n);
		}
		return chars - unread;
	}

	@Override
	public void close() {
		// override no op
	}

	@Override
	public void flush() {
		// override no op
	}

	/**
	 * No capacity check is made, so the caller must have called ensureCapacity beforehand.
	 */
	public void appendByte(int c) {
		buffer[count++] = (byte) c;
	}

	public void writeTo(OutputStream out) throws IOException {
		out.write(this.buffer, 0, count);
	}

	public int size() {
		return count;
	}

	@Override
	public String toString() {
		// Decodes with the platform default charset.
		return new String(buffer, 0, count);
	}
	
	/**
	 * The new array's existing contents count as empty because count drops to 0.
	 */
	public void setBuffer(byte[] newBuffer) {
		this.count = 0;
		this.buffer = newBuffer;
	}

	@Override
	public void write(int b) {
		this.ensureCapacity(1);
		buffer[count++] = (byte) b;
	}

	@Override
	public void write(byte[] b) {
		this.write(b, 0, b.length);
	}

	@Override
	public void write(byte[] b, int off, int len) {
		this.ensureCapacity(len);
		System.arraycopy(b, off, buffer, count, len);
		count += len;
	}

	// DataOutput method follow:

	@Override
	public void writeBoolean(boolean v) {
		this.ensureCapacity(1);
		buffer[count++] = (byte)(v ? 1 : 0);
	}

	@Override
	public void writeByte(int v) {
		this.ensureCapacity(1);
		buffer[count++] = (byte)v;	
	}

	@Override
	public final void writeBytes(String s) {
		final int len = s.length();
		this.ensureCapacity(len);
		for (int i = 0 ; i < len ; i++) {
			// Per the DataOutput contract, only the low 8 bits of each char are kept.
			buffer[count++] = (byte) s.charAt(i);
		}
	}

	@Override
	public void writeChar(int v) {
		ensureCapacity(2);
		buffer[count++] = (byte) (v >>> 8);
		buffer[count++] = (byte) v;
	}

	@Override
	public void writeChars(String s) {
		final int len = s.length();
		ensureCapacity(len * 2);
		for (int i = 0; i < len; i++) {
			int v = s.charAt(i);
			buffer[count++] = (byte) (v >>> 8);
			buffer[count++] = (byte) v;
		}
	}

	@Override
	public final void writeDouble(double v) {
		writeLong(Double.doubleToLongBits(v));
	}

	@Override
	public final void writeFloat(float v) {
		writeInt(Float.floatToIntBits(v));
	}

	@Override
	public void writeInt(int v) {
		if (this.count + 4 > buffer.length) {
			this.ensureCapacity(4);
		}			
		buffer[count++] = (byte) (v >>> 24);
		buffer[count++] = (byte) (v >>> 16);
		buffer[count++] = (byte) (v >>> 8);
		buffer[count++] = (byte) v;
	}

	@Override
	public void writeLong(long v) {
		// The high 32 bits go first, which keeps the long big-endian.
		writeInt((int)(v >>> 32));
		writeInt((int)v);
	}

	@Override
	public void writeShort(int v) {
		ensureCapacity(2);
		buffer[count++] = (byte) (v >>> 8);
		buffer[count++] = (byte) v;
	}

	@Override
	public void writeUTF(String s) throws UTFDataFormatException {
		int utflen = s.length();
		if (utflen > 65535) {
			throw new UTFDataFormatException();
		}
		// Three bytes per char is the worst case for this encoding, and the extra 2 bytes are the
		// length prefix reserved at countStart.
		this.ensureCapacity(utflen * 3 + 2);
		int countStart = count;
		count += 2;
		// intentionally writing directly, the count was already incremented to reserve space for utflength
		Utf8Encoder.encodeUtf8(s, this);
		// The encoded length is measured by how far count advanced. For example 30000 chars
		// needing 3 bytes each give 90000, over the 65535 limit, so count rolls back to countStart
		// and nothing is kept.
		utflen = count - countStart - 2;
		if (utflen > 65535) {
			count = countStart;
			throw new UTFDataFormatException();
		}
		buffer[countStart] = (byte) (utflen >>> 8);
		buffer[countStart + 1] = (byte) (utflen);
	}

	public String decodeWith(String charsetName) throws UnsupportedEncodingException {	
		return new String(buffer, 0, count, charsetName);
	}

	/**
	 * Exactly size bytes must be available; a shorter stream raises EOFException.
	 */
	public ByteArrayDataOutput(InputStream is, int size) throws IOException {
		buffer = new byte[size];
		if(readFrom(is, size) != size) {
			throw new EOFException();
		}
	}

	public ByteArrayDataOutput(InputStream is) throws IOException {
		final int init = 128;
		buffer = new byte[init];
		int n;
		// Reads to end of stream. When the array fills, ensureCapacity(128) doubles it (128 to
		// 256), so the next read always has free space; afterwards count is the total number of
		// bytes read.
		while ( -1 != (n = is.read(buffer, count, buffer.length - count))) {
			count += n;
			if (count == buffer.length) {
				ensureCapacity(init);
			}
		}
	}
}
