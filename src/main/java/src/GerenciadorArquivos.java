/*
 * Converts between files and packets that carry a three-byte header. Saving strips the header, and
 * opening adds a fixed one.
 */
package src;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GerenciadorArquivos {

	public void SalvaArquivo(File FileName, byte[] pacote) throws IOException {

		// Everything after the header is written, including any trailing bytes.
		byte[] arquivo = new byte[pacote.length - 3];
		for (int i = 0; i < arquivo.length; i++)
			arquivo[i] = pacote[i + 3];

		try (FileOutputStream filestream = new FileOutputStream(FileName)) {
			filestream.write(arquivo);
		}
	}

	public byte[] AbreArquivo(File FileName) throws IOException {

		byte[] arquivo = new byte[4052];

		try (InputStream filestream = new FileInputStream(FileName)) {
			filestream.read(arquivo, 0, 4052);
		}

		byte[] pacote = new byte[4056];
		pacote[0] = 0x28;
		pacote[1] = 0x0f;
		pacote[2] = (byte) 0xd4;

		// Copies indexes 3 to 4054. The final byte, and any space a short file leaves, stay zero.
		for (int i = 3; i < pacote.length - 1; i++)
			pacote[i] = arquivo[i - 3];
		return pacote;
	}
}
