/*
 * Writes through the package-visible buffer and count of a ByteArrayDataOutput, working on a local
 * copy of count and storing it back once at the end.
 */
package app.buffer;

final class Utf8Encoder {

	private Utf8Encoder() {
	}

	/**
	 * Writes s at the output's count in the modified UTF-8 of DataOutput.writeUTF, without a length
	 * prefix; the caller must have reserved three bytes per char.
	 */
	static void encodeUtf8(String s, ByteArrayDataOutput out) {
		final byte[] buffer = out.buffer;
		int count = out.count;
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			// The char 0 skips this branch and takes two bytes, 0xC0 0x80, as modified UTF-8
			// requires; 0x20AC takes three, E2 82 AC.
			if (c >= 0x0001 && c <= 0x007F) {
				buffer[count++] = (byte) c;
			} else if (c <= 0x07FF) {
				buffer[count++] = (byte) (0xC0 | (c >> 6));
				buffer[count++] = (byte) (0x80 | (c & 0x3F));
			} else {
				buffer[count++] = (byte) (0xE0 | (c >> 12));
				buffer[count++] = (byte) (0x80 | ((c >> 6) & 0x3F));
				buffer[count++] = (byte) (0x80 | (c & 0x3F));
			}
		}
		out.count = count;
	}
}
