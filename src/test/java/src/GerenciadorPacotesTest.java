/*
 * Tests the configuration packet built by CriaPacote and read by TraduzPacote. Before each test,
 * all 1000 device slots are filled with -1 devices, 125 zones are created, and ten devices per
 * loop are placed with varying fields. One test checks a full round trip; the other increments
 * single bytes of a good packet and expects it to be rejected.
 */
package src;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JProgressBar;

import org.junit.Before;
import org.junit.Test;

/** As regras do pacote de configuração, que os arquivos .fp1 e a Central usam. */
public class GerenciadorPacotesTest {

	private GerenciadorPacotes pacotes = new GerenciadorPacotes();
	private Dispositivo[] dispositivos = new Dispositivo[1000];
	private ArrayList<String> zonas = new ArrayList<>();

	@Before
	public void prepara() {
		// Gives MainApp.ProgressReceber a new bar before each test, since no main window is
		// created here.
		MainApp.ProgressReceber = new JProgressBar();
		for (int i = 0; i < dispositivos.length; i++) {
			dispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
		}
		for (int i = 0; i < 125; i++) {
			zonas.add("Local " + i);
		}
		// Zone 0 gets a 14-character name, the longest a zone may have.
		zonas.set(0, "Sala reunioes1");
		// laço, endereço, tipo, local e inibido variam em cada laço
		for (int laco = 1; laco <= 4; laco++) {
			for (int tipo = 0; tipo < 10; tipo++) {
				// Worked example: loop 2, type 3 gives address 3*27%250+2 = 83 in slot 250+82 =
				// 332, with zone (93+2)%125 = 95 and not inhibited, since (3+2)%2 is 1.
				int endereco = tipo * 27 % 250 + laco;
				dispositivos[(laco - 1) * 250 + endereco - 1] = new Dispositivo(laco, endereco, tipo, (tipo * 31 + laco) % 125, (tipo + laco) % 2 == 0);
			}
		}
	}

	@Test
	public void criaPacoteETraduzPacoteGuardamTodosOsLacos() {
		Object[] lido = pacotes.TraduzPacote(pacotes.CriaPacote(zonas, dispositivos));
		Dispositivo[] devolvidos = (Dispositivo[]) lido[0];
		assertEquals(zonas, lido[1]);
		for (int i = 0; i < 1000; i++) {
			Dispositivo d = dispositivos[i];
			Dispositivo v = devolvidos[i];
			// Empty slots come back with their loop and address derived from the slot index; slot
			// 749 returns as loop 3, address 250.
			assertEquals(i / 250 + 1, v.linha);
			assertEquals(i % 250 + 1, v.endereco);
			assertEquals("tipo " + i, d.tipo, v.tipo);
			assertEquals(d.zona, v.zona);
			assertEquals(d.inibido, v.inibido);
		}
	}

	@Test
	public void pacoteComBofTamanhoFpOuCrcErradoERecusado() {
		byte[] bom = pacotes.CriaPacote(zonas, dispositivos);
		// BOF, tamanho, FP e um byte de dados (CRC)
		for (int posicao : new int[] { 0, 1, 2, 3, 4, 100, 3000 }) {
			byte[] pacote = Arrays.copyOf(bom, bom.length);
			// Each chosen byte is increased by one. Any such change must make TraduzPacote return
			// the failure text as its zone list and empty devices, checked here on the last slot.
			pacote[posicao]++;
			Object[] lido = pacotes.TraduzPacote(pacote);
			assertEquals("byte " + posicao, List.of("FALHOU AO RECEBER O PACOTE"), lido[1]);
			assertEquals(-1, ((Dispositivo[]) lido[0])[999].tipo);
		}
	}
}
