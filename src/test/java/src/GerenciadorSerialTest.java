/*
 * Checks that GerenciadorSerial.RecebePacote returns a whole 4056-byte packet arriving in two
 * pieces, with the test streams put into its private fields by reflection.
 */
package src;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Field;

import org.junit.Test;

/** A leitura do pacote da Central, que chega pela linha serial em vários pedaços. */
public class GerenciadorSerialTest {

	@Test
	public void recebePacoteJuntaOsPedacos() throws Exception {
		byte[] pacote = new byte[4056];
		for (int i = 0; i < pacote.length; i++) {
			// The cast wraps, so bytes repeat 0 to 255 and a byte put in the wrong place makes the
			// arrays differ.
			pacote[i] = (byte) i;
		}
		GerenciadorSerial serial = new GerenciadorSerial();
		// SequenceInputStream gives the first 3000 bytes before the last 1056, so one read cannot
		// return the whole packet.
		fluxo(serial, "entrada", new SequenceInputStream(new ByteArrayInputStream(pacote, 0, 3000), new ByteArrayInputStream(pacote, 3000, 1056)));
		fluxo(serial, "saida", new ByteArrayOutputStream());
		assertArrayEquals(pacote, serial.RecebePacote());
	}

	/**
	 * Sets the named private field of the given instance, failing if GerenciadorSerial declares no
	 * such field.
	 */
	static void fluxo(GerenciadorSerial serial, String campo, Object valor) throws ReflectiveOperationException {
		Field f = GerenciadorSerial.class.getDeclaredField(campo);
		f.setAccessible(true);
		f.set(serial, valor);
	}
}
