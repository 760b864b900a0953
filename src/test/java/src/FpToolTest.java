/*
 * Drives the program's windows as a user would, starting from inicia or MainApp.main, and checks
 * the resulting messages, lists, colours and counters. The helpers local and dispositivo fill the
 * zone and device dialogs and open one only when none is showing, so consecutive calls reuse the
 * open dialog. contador reads private counter labels of AbstractWindow by reflection. The class's
 * own main is the child process used to check that Fechar ends the program.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static src.Usuario.*;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import telas.AboutWindow;
import telas.AbstractDispositivoWindow;
import telas.AbstractWindow;
import telas.AbstractZonaWindow;
import telas.MainPalmWindow;
import telas.MainWindow;
import telas.StartupWindow;

/** Os trabalhos das janelas do programa, começado como o main o começa. */
public class FpToolTest {

	@After
	public void fecha() {
		fechaJanelas();
	}

	/**
	 * Opens the zone dialog through Adicionar only if none is showing, so after btnModificarZona
	 * the dialog already open is edited. Types nome into its first text field and presses Gravar,
	 * leaving the dialog open.
	 */
	static void local(AbstractWindow janela, String nome) {
		if (!visivelAgora(AbstractZonaWindow.class)) {
			clica(janela.btnAdicionarZona);
		}
		AbstractZonaWindow zona = visivel(AbstractZonaWindow.class);
		noEdt(() -> todos(zona.getContentPane(), JTextField.class).get(0).setText(nome));
		clica(zona, "Gravar");
	}

	/**
	 * Counts only windows that are showing; hidden windows still listed by getWindows are ignored.
	 */
	static boolean visivelAgora(Class<? extends java.awt.Window> tipo) {
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (tipo.isInstance(w) && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("rawtypes")
	static void dispositivo(AbstractWindow janela, int laco, String endereco, int tipo, boolean inibido) {
		if (!visivelAgora(AbstractDispositivoWindow.class)) {
			clica(janela.btnAdicionarDispositivo);
		}
		AbstractDispositivoWindow d = visivel(AbstractDispositivoWindow.class);
		List<JComboBox> combos = todos(d.getContentPane(), JComboBox.class);
		// All widget changes are made through noEdt before Gravar is pressed.
		noEdt(() -> {
			combos.get(0).setSelectedIndex(laco - 1);
			todos(d.getContentPane(), JTextField.class).get(0).setText(endereco);
			combos.get(1).setSelectedIndex(tipo);
			todos(d.getContentPane(), JCheckBox.class).get(0).setSelected(inibido);
		});
		clica(d, "Gravar");
	}

	/**
	 * Device list models hold ListItem objects, whose background is red for an inhibited device
	 * and white otherwise.
	 */
	static Color fundo(Object item) {
		return ((ListItem) item).getBackgroundColor();
	}

	@Test
	public void primeiroInicioGravaModeloEOSeguinteAbrePda() {
		// The first start for FP2 writes FP2.txt and not FP1.txt. A second start through main
		// shows StartupWindow with the FP2 model, and PDA leads to MainPalmWindow.
		AbstractWindow janela = inicia("FP2");
		assertTrue(janela instanceof MainWindow);
		assertTrue(new File("FP2.txt").exists());
		assertFalse(new File("FP1.txt").exists());

		fechaJanelas();
		noEdt(() -> MainApp.main(new String[0]));
		StartupWindow inicio = visivel(StartupWindow.class);
		boolean mostraModelo = false;
		for (JLabel l : todos(inicio.getContentPane(), JLabel.class)) {
			mostraModelo |= l.getText().contains("Modelo da Central:   FP2");
		}
		assertTrue(mostraModelo);
		botao(inicio, "OK");
		clica(inicio, "PDA");
		visivel(MainPalmWindow.class);
	}

	@Test
	public void locaisAdicionarModificarRemoverEAsMensagens() {
		AbstractWindow janela = inicia("FP1");
		// An empty name and a 15-character name are refused, since 14 characters is the maximum; a
		// duplicate name is refused too.
		local(janela, "");
		assertEquals("Erro: A zona deve conter pelo menos 1 caracter.", mensagem());
		local(janela, "123456789012345");
		assertEquals("Erro: A zona deve conter no máximo 14 caracteres.", mensagem());
		local(janela, "Sala");
		local(janela, "Sala");
		assertEquals("Erro: Local já existe.", mensagem());
		local(janela, "Recepcao");
		// Only Sala and Recepcao were accepted.
		assertEquals(2, janela.ListZonas.getModel().getSize());
		clica(visivel(AbstractZonaWindow.class), "Fechar");

		noEdt(() -> janela.ListZonas.setSelectedIndex(0));
		clica(janela.btnModificarZona);
		// Modificar opens the dialog for the selected zone, and local reuses it to rename index 0
		// to Auditorio.
		local(janela, "Auditorio");
		assertEquals("Auditorio", janela.ListZonas.getModel().getElementAt(0));

		// A device on zone index 1 (Recepcao) blocks removal of that zone. Removing the unused
		// Auditorio at index 0 then works, and the device still shows Recepcao after the index
		// shift.
		noEdt(() -> MainApp.AdicionaDispositivo(1, 7, 0, 1, false));
		noEdt(() -> janela.ListZonas.setSelectedIndex(1));
		clica(janela.btnRemoverZona);
		assertEquals("Erro: O local não pode ser excluído, pois está sendo utilizado por um ou mais dispositivos.", mensagem());
		noEdt(() -> janela.ListZonas.setSelectedIndex(0));
		clica(janela.btnRemoverZona);
		assertEquals(1, janela.ListZonas.getModel().getSize());

		noEdt(() -> {
			// Adds 124 more zones, reaching the limit of 125; the 126th is refused and the count
			// stays at 125.
			for (int i = 2; i <= 125; i++) {
				MainApp.AdicionarZona("Local " + i);
			}
		});
		assertEquals(125, janela.ListZonas.getModel().getSize());
		noEdt(() -> MainApp.AdicionarZona("Local 126"));
		assertEquals("Erro: Você só pode adicionar no máximo 125 locais.", mensagem());
		assertEquals(125, janela.ListZonas.getModel().getSize());
		assertEquals("1   007   FUMACA_F    Recepcao", ((ListItem) janela.ListDisp1Model.get(0)).getValue());
	}

	@Test
	public void dispositivosNosQuatroLacosComContadoresEMensagens() {
		AbstractWindow janela = inicia("FP1");
		// Adding a device before any zone exists is refused.
		clica(janela.btnAdicionarDispositivo);
		assertEquals("Erro: Para adicionar um dispositivo, deve existir no mínimo um local válido.", mensagem());
		local(janela, "Sala");
		clica(visivel(AbstractZonaWindow.class), "Fechar");

		for (int laco = 1; laco <= 4; laco++) {
			// One device at address 250 in each loop, with a type index equal to the loop number.
			dispositivo(janela, laco, "250", laco, false);
		}
		dispositivo(janela, 1, "1", 9, false);
		// Addresses 251 and 0 are refused, while 250 was accepted above, so valid addresses run
		// from 1 to 250.
		dispositivo(janela, 1, "251", 0, false);
		assertEquals("Erro: Endereço deve conter apenas um número maior que zero e menor que 250.", mensagem());
		dispositivo(janela, 1, "0", 0, false);
		assertEquals("Erro: Endereço deve conter apenas um número maior que zero e menor que 250.", mensagem());
		// The same loop and address as an existing device counts as a duplicate, whatever the
		// type.
		dispositivo(janela, 3, "250", 0, false);
		assertEquals("Erro: Dispositivo já existe.", mensagem());
		clica(visivel(AbstractDispositivoWindow.class), "Fechar");

		// Address 1 was added after 250 but shows first, so each loop list is ordered by address.
		assertEquals(2, janela.ListDisp1Model.size());
		assertEquals("1   001   FUMACA_M    Sala", ((ListItem) janela.ListDisp1Model.get(0)).getValue());
		assertEquals("3   250   A.MANUAL    Sala", ((ListItem) janela.ListDisp3Model.get(0)).getValue());
		assertEquals(1, janela.ListDisp4Model.size());
		// The second number is the device count of the loop: 2 in loop 1 and 1 in loop 4. The
		// total shows all five devices, zero-padded to four digits.
		assertEquals("Dispositivo 000/002", contador(janela, "lblDispositivoCounter1"));
		assertEquals("Dispositivo 000/001", contador(janela, "lblDispositivoCounter4"));
		assertEquals("0005", contador(janela, "lblDispositivoCounterTotal2"));

		// Modificar, Remover and Inibir each refuse to act while no device is selected.
		clica(janela.btnModificarDispositivo);
		assertEquals("Erro: Por favor, selecione um dispositivo.", mensagem());
		clica(janela.btnRemoverDispositivo);
		assertEquals("Erro: Por favor, selecione um dispositivo.", mensagem());
		clica(janela.btnInibirDispositivo);
		assertEquals("Erro: Por favor, selecione um dispositivo.", mensagem());

		noEdt(() -> janela.ListDispositivos2.setSelectedIndex(0));
		// Inibir toggles: the first press turns the item red and the second turns it white again,
		// and the selection stays on index 0 in between.
		clica(janela.btnInibirDispositivo);
		assertEquals(Color.red, fundo(janela.ListDisp2Model.get(0)));
		assertEquals(0, janela.ListDispositivos2.getSelectedIndex());
		clica(janela.btnInibirDispositivo);
		assertEquals(Color.white, fundo(janela.ListDisp2Model.get(0)));

		// Modificar on the selected loop 2 item opens the dialog that dispositivo reuses, changing
		// the type to 7 and setting inhibition; the red background confirms it.
		clica(janela.btnModificarDispositivo);
		dispositivo(janela, 2, "250", 7, true);
		assertEquals("2   250   CHAMA       Sala", ((ListItem) janela.ListDisp2Model.get(0)).getValue());
		assertEquals(Color.red, fundo(janela.ListDisp2Model.get(0)));
		clica(janela.btnAdicionarDispositivo);
		// A new Adicionar dialog starts with the inhibit box cleared, rather than keeping the
		// value from the last edit.
		assertFalse(todos(visivel(AbstractDispositivoWindow.class).getContentPane(), JCheckBox.class).get(0).isSelected());
		clica(visivel(AbstractDispositivoWindow.class), "Fechar");

		noEdt(() -> janela.ListDispositivos1.setSelectedIndex(1));
		// Removing index 1 of loop 1 leaves one device there and drops the total from 5 to 4.
		clica(janela.btnRemoverDispositivo);
		assertEquals(1, janela.ListDisp1Model.size());
		assertEquals("0004", contador(janela, "lblDispositivoCounterTotal2"));

		// a lista refeita não guarda seleção
		noEdt(() -> janela.ListDispositivos2.setSelectedIndex(0));
		// Adding a device rebuilds the lists, so the selection made just before is lost and
		// Modificar refuses.
		noEdt(() -> MainApp.AdicionaDispositivo(2, 1, 0, 0, false));
		clica(janela.btnModificarDispositivo);
		assertEquals("Erro: Por favor, selecione um dispositivo.", mensagem());
	}

	@Test
	public void fp2TemSoOLaco1() {
		// Under FP2 the loop combo holds one entry, and the total counts only the single device
		// added.
		AbstractWindow janela = inicia("FP2");
		local(janela, "Sala");
		clica(visivel(AbstractZonaWindow.class), "Fechar");
		clica(janela.btnAdicionarDispositivo);
		AbstractDispositivoWindow d = visivel(AbstractDispositivoWindow.class);
		assertEquals(1, todos(d.getContentPane(), JComboBox.class).get(0).getItemCount());
		dispositivo(janela, 1, "5", 2, false);
		assertEquals("0001", contador(janela, "lblDispositivoCounterTotal2"));
	}

	@Test
	public void novoSobreEFechar() throws Exception {
		AbstractWindow janela = inicia("FP1");
		local(janela, "Sala");
		dispositivo(janela, 2, "10", 0, false);
		clica(visivel(AbstractDispositivoWindow.class), "Fechar");
		clica(visivel(AbstractZonaWindow.class), "Fechar");
		// Both the Novo button and the Novo menu item clear zones and devices.
		clica(janela, "Novo");
		assertEquals(0, janela.ListZonas.getModel().getSize());
		assertEquals(0, janela.ListDisp2Model.size());

		local(janela, "Sala");
		dispositivo(janela, 2, "10", 0, false);
		menu(janela, "Novo");
		assertEquals(0, janela.ListZonas.getModel().getSize());
		assertEquals(0, janela.ListDisp2Model.size());

		menu(janela, "Sobre");
		visivel(AboutWindow.class);

		// Fechar termina o programa: roda noutro processo
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dgnu.io.rxtx.SerialPorts=" + System.getProperty("gnu.io.rxtx.SerialPorts"), FpToolTest.class.getName())
				.inheritIO().start();
		// Runs FpToolTest.main in a new JVM and waits up to 60 s. The expected exit code 0, rather
		// than the 3 passed to System.exit in main, shows that Arquivo > Fechar ended the process
		// first.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	/** O processo que o teste novoSobreEFechar começa: abre o programa e usa Arquivo > Fechar. */
	public static void main(String[] args) {
		AbstractWindow janela = inicia("FP1");
		menu(janela, "Fechar");
		// Reached only if Fechar did not end the process; the parent test then fails on the exit
		// code.
		System.exit(3);
	}

	@Test
	public void semPortaReceberEEnviarFicamDesabilitados() {
		// With no serial port detected, ListCom is empty and Receber and Enviar stay disabled,
		// even after the project has data.
		AbstractWindow janela = inicia("FP1");
		assertEquals(0, janela.ListCom.getModel().getSize());
		assertFalse(janela.btnReceber.isEnabled());
		assertFalse(janela.btnEnviar.isEnabled());
		local(janela, "Sala");
		dispositivo(janela, 1, "5", 0, false);
		assertFalse(janela.btnReceber.isEnabled());
		assertFalse(janela.btnEnviar.isEnabled());
	}

	@Test
	public void locaisEDispositivosNaTelaPda() {
		// The first start writes the model file, so the following main call shows StartupWindow
		// with its PDA choice.
		inicia("FP1");
		fechaJanelas();
		noEdt(() -> MainApp.main(new String[0]));
		clica(visivel(StartupWindow.class), "PDA");
		AbstractWindow janela = visivel(MainPalmWindow.class);
		local(janela, "Sala");
		local(janela, "Cozinha");
		clica(visivel(AbstractZonaWindow.class), "Fechar");
		assertEquals(2, janela.ListZonas.getModel().getSize());
		dispositivo(janela, 4, "12", 3, true);
		// In the PDA window the same device is refused a second time, and loop 4, address 12, type
		// 3 inhibited shows as A.MANUAL in red.
		dispositivo(janela, 4, "12", 3, true);
		assertEquals("Erro: Dispositivo já existe.", mensagem());
		assertEquals("4   012   A.MANUAL    Sala", ((ListItem) janela.ListDisp4Model.get(0)).getValue());
		assertEquals(Color.red, fundo(janela.ListDisp4Model.get(0)));
		assertEquals("0001", contador(janela, "lblDispositivoCounterTotal2"));
	}

	/**
	 * Reads a private JLabel field of AbstractWindow by name through reflection; a wrong name
	 * surfaces as a RuntimeException wrapping the reflective error.
	 */
	static String contador(AbstractWindow janela, String campo) {
		try {
			java.lang.reflect.Field f = AbstractWindow.class.getDeclaredField(campo);
			f.setAccessible(true);
			return ((JLabel) f.get(janela)).getText();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
