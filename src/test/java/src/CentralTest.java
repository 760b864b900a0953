/*
 * Tests talking to the Central run by CentralSimulada over a serial port. Before the class, a
 * project with zones Sala and Cozinha and two devices is packed with GerenciadorPacotes and saved
 * to a temporary .fp1. That file is handed to CentralSimulada, which also points gnu.io at its
 * port. Tests run in name order, and the second one overwrites what the Central holds, so the
 * first must see the original project.
 */
package src;

import static org.junit.Assert.assertEquals;
import static src.Usuario.*;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import telas.AbstractWindow;

/** A Central na linha serial: o stand-in guarda um projeto salvo pelo programa. Os testes rodam em ordem. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CentralTest {

	/**
	 * Message shown when the program finds the Central at start-up; it is compared character for
	 * character.
	 */
	static final String DETECTADA = "Sucesso: O software detectou que a central está conectada e já fez as alteraçõees necessárias.";
	static CentralSimulada central;

	@BeforeClass
	public static void comeca() throws IOException {
		ArrayList<String> zonas = new ArrayList<>(List.of("Sala", "Cozinha"));
		// 1000 slots, 250 per loop, with a device at index (loop-1)*250 + address-1; loop 3,
		// address 250 is at 2*250+249 = 749. Every unused slot holds -1 in each field.
		Dispositivo[] dispositivos = new Dispositivo[1000];
		for (int i = 0; i < dispositivos.length; i++) {
			dispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
		}
		dispositivos[4] = new Dispositivo(1, 5, 0, 0, false);
		dispositivos[749] = new Dispositivo(3, 250, 7, 1, true);
		File projeto = File.createTempFile("central", ".fp1");
		projeto.deleteOnExit();
		new GerenciadorArquivos().SalvaArquivo(projeto, new GerenciadorPacotes().CriaPacote(zonas, dispositivos));
		central = new CentralSimulada(projeto);
	}

	@AfterClass
	public static void termina() {
		central.fecha();
	}

	@After
	public void fecha() {
		fechaJanelas();
	}

	@Test
	public void autoDeteccaoPreencheAsListas() {
		AbstractWindow janela = inicia("FP1");
		assertEquals(DETECTADA, mensagem());
		assertEquals(List.of("Sala", "Cozinha", "1   005   FUMACA_F    Sala " + Color.white, "3   250   CHAMA       Cozinha " + Color.red), tela(janela));
		// The port listed first in ListCom must be the port the Central printed when it started.
		assertEquals(central.porta, janela.ListCom.getModel().getElementAt(0));
		// After a short pause, no thread may still be running ThreadSerial code, so the detection
		// thread has ended.
		espera(500);
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement chamada : t.getStackTrace()) {
				assertEquals(false, chamada.getClassName().equals(ThreadSerial.class.getName()));
			}
		}
	}

	@Test
	public void enviarGuardaNaCentralOQueReceberEONovoInicioTrazem() throws InterruptedException {
		AbstractWindow janela = inicia("FP1");
		assertEquals(DETECTADA, mensagem());
		noEdt(() -> {
			MainApp.AdicionarZona("Escada");
			MainApp.AdicionaDispositivo(2, 33, 5, 2, false);
		});
		List<String> enviado = tela(janela);
		clica(janela.btnEnviar);
		assertEquals("Os dados já existentes na Central serão sobrescritos. Prosseguir?", responde(0));
		// Blocks until the Central reports the packet it received, failing after 20 s.
		central.espera("pacote recebido: 4056 bytes");
		// o programa reabilita Receber quando termina de enviar e fecha a porta
		for (long fim = System.currentTimeMillis() + 10000; !janela.btnReceber.isEnabled() && System.currentTimeMillis() < fim;) {
			// Polls every 50 ms for up to 10 s until Receber is enabled again, so the send has
			// finished before Receber is used.
			espera(50);
		}

		// Novo clears the window, so the equality below proves that the data came back from the
		// Central.
		clica(janela, "Novo");
		clica(janela.btnReceber);
		assertEquals("Os dados foram lidos da Central com sucesso", responde(0));
		assertEquals(enviado, tela(janela));

		// A fresh start detects the Central again and loads the same content, so the data sent are
		// kept in the Central.
		janela = inicia("FP1");
		assertEquals(DETECTADA, mensagem());
		assertEquals(enviado, tela(janela));
	}
}
