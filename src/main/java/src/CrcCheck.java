/*
 * Computes and checks a 16-bit CRC on packets. CriaCrc runs CrcGenerate over the packet body and
 * returns four lowercase hex digits. VerificaCRC formats the two bytes before the final byte the
 * same way and compares the two strings.
 */
package src;

public class CrcCheck {

	// CRC-16 step with polynomial 0x8005, feeding one byte MSB first
	private static short CrcGenerate(byte byt, short crc) {
		crc = (short) (crc ^ (byt << 8));

		int j;
		for (j = 0; j < 8; j++)
			if ((crc & 0x8000) != 0)
				crc = (short) ((crc << 1) ^ 0x8005);
			else
				crc = (short) (crc << 1);
		return crc;
	}

	public static boolean VerificaCRC(byte[] pacote) {
		String crcString = CriaCrc(pacote);
		// A negative byte prints as eight digits, so -128 gives "ffffff80", which is cut to "80".
		// A one-digit value gets a leading zero, so 5 gives "05".
		String crc_byte1 = Integer.toHexString(pacote[pacote.length - 3]);
		if (crc_byte1.length() > 4) {
			crc_byte1 = crc_byte1.substring(crc_byte1.length() - 2);
		}
		if (crc_byte1.length() == 1) {
			crc_byte1 = "0" + crc_byte1;
		}
		String crc_byte2 = Integer.toHexString(pacote[pacote.length - 2]);
		if (crc_byte2.length() > 4) {
			crc_byte2 = crc_byte2.substring(crc_byte2.length() - 2);
		}
		if (crc_byte2.length() == 1) {
			crc_byte2 = "0" + crc_byte2;
		}
		String pacote_crc = crc_byte1 + crc_byte2;
		if (pacote_crc.contentEquals(crcString))
			return true;
		else {
			return false;
		}
	}

	// CRC over the bytes after the 3-byte header, excluding the last 3 bytes
	public static String CriaCrc(byte[] pacote) {

		// The CRC starts from 0xFFFF.
		short crcShort = (short) (-1);
		int i;
		for (i = 3; i < pacote.length - 3; i++) {
			crcShort = CrcGenerate(pacote[i], crcShort);
		}
		// A negative short sign-extends to eight hex digits, and only the last four are kept.
		String crcString = Integer.toHexString(crcShort);

		if (crcString.length() > 4) {
			crcString = crcString.substring(crcString.length() - 4);
		}

		while (crcString.length() < 4) {
			crcString = "0" + crcString;
		}

		return crcString;
	}
}
