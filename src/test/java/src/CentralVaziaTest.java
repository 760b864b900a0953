/*
 * Tests receiving from a Central started with no project. The start-up read gets an empty packet,
 * and a later Receber must report an error and clear the zone added in between.
 */
package src;

import static org.junit.Assert.assertEquals;
import static src.Usuario.*;

import java.io.IOException;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import telas.AbstractWindow;

/** Receber de uma Central que não guarda nenhum pacote. */
public class CentralVaziaTest {

	static CentralSimulada central;

	@BeforeClass
	public static void comeca() throws IOException {
		central = new CentralSimulada(null);
	}

	@AfterClass
	public static void termina() {
		central.fecha();
		fechaJanelas();
	}

	@Test
	public void receberSemPacoteMostraErroELimpaATela() throws InterruptedException {
		AbstractWindow janela = inicia("FP1");
		central.espera("pacote enviado: 0 bytes");
		// Consumes the start-up message so that the next mensagem call returns the Receber error.
		mensagem();
		noEdt(() -> MainApp.AdicionarZona("Sala"));
		clica(janela.btnReceber);
		assertEquals("Erro: Erro ao receber dados.", mensagem());
		assertEquals(List.of(), tela(janela));
	}
}
