package src;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import telas.AbstractWindow;

/** Faz nos testes o que um usuário faz nas janelas do programa: clica, escreve e responde aos diálogos. */
class Usuario {

	/** As exceções que escaparam das threads do programa, a do Swing incluída. */
	static final List<Throwable> falhas = new java.util.concurrent.CopyOnWriteArrayList<>();

	static {
		// This also receives exceptions thrown on the Swing event thread, so a test can check
		// falhas after the fact.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			e.printStackTrace();
			falhas.add(e);
		});
	}

	/** Começa o programa como o main, sem marcador de modelo, e escolhe o modelo dado ("FP1" ou "FP2"). */
	static AbstractWindow inicia(String modelo) {
		fechaJanelas();
		// Without the model marker files, main shows StartupWindow again rather than reusing an
		// earlier test's choice.
		new File("FP1.txt").delete();
		new File("FP2.txt").delete();
		noEdt(() -> MainApp.main(new String[0]));
		AbstractButton radio = botao(visivel(telas.StartupWindow.class), modelo);
		noEdt(radio::doClick);
		return visivel(AbstractWindow.class);
	}

	static void fechaJanelas() {
		noEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/** Clica com o mouse: os botões do programa escutam mouseClicked. Volta quando o clique acabou ou abriu um diálogo modal. */
	static void clica(Component c) {
		// This uses invokeLater, not invokeAndWait, because a click that opens a modal dialog
		// would keep invokeAndWait blocked until the dialog closed.
		EventQueue.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
		// The empty task runs after the click, or inside the modal dialog's own event loop, so the
		// method returns in both cases.
		noEdt(() -> { });
	}

	static void clica(Container janela, String texto) {
		clica(botao(janela, texto));
	}

	static void noEdt(Runnable r) {
		try {
			// Must not be called from the event thread itself; the checked exceptions of
			// invokeAndWait come back unchecked.
			EventQueue.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Depth-first over all descendants, in component order; that order decides which match comes
	 * first.
	 */
	static <T extends Component> List<T> todos(Container c, Class<T> tipo) {
		List<T> lista = new ArrayList<>();
		for (Component filho : c.getComponents()) {
			if (tipo.isInstance(filho)) {
				lista.add(tipo.cast(filho));
			}
			if (filho instanceof Container) {
				lista.addAll(todos((Container) filho, tipo));
			}
		}
		return lista;
	}

	static AbstractButton botao(Container c, String texto) {
		for (AbstractButton b : todos(c, AbstractButton.class)) {
			if (texto.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("botão não encontrado: " + texto);
	}

	/** A janela visível do tipo dado, esperando até 10 s que ela apareça. */
	static <T extends Window> T visivel(Class<T> tipo) {
		// Polls every 50 ms; if several windows match, the first in Window.getWindows order wins.
		long fim = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < fim) {
			for (Window w : Window.getWindows()) {
				if (tipo.isInstance(w) && w.isShowing()) {
					return tipo.cast(w);
				}
			}
			espera(50);
		}
		throw new AssertionError("janela não apareceu: " + tipo.getSimpleName());
	}

	static void espera(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A mensagem do diálogo do JOptionPane aberto, respondida com o botão de índice dado (0: OK, Sim ou Yes). */
	static String responde(int botao) {
		JDialog dialogo = visivel(JDialog.class);
		JOptionPane painel = todos(dialogo.getContentPane(), JOptionPane.class).get(0);
		String mensagem = painel.getMessage().toString();
		// The index counts the pane's buttons in component order; an index out of range throws.
		noEdt(todos(painel, JButton.class).get(botao)::doClick);
		noEdt(() -> { });
		return mensagem;
	}

	/** Usa o item de menu com o texto dado; volta quando acabou ou abriu um diálogo modal. */
	static void menu(AbstractWindow janela, String texto) {
		for (int i = 0; i < janela.getJMenuBar().getMenuCount(); i++) {
			for (Component item : janela.getJMenuBar().getMenu(i).getMenuComponents()) {
				if (item instanceof JMenuItem && texto.equals(((JMenuItem) item).getText())) {
					EventQueue.invokeLater(((JMenuItem) item)::doClick);
					noEdt(() -> { });
					return;
				}
			}
		}
		throw new AssertionError("item de menu não encontrado: " + texto);
	}

	/** Escolhe o arquivo no JFileChooser aberto. */
	static void escolhe(File arquivo) {
		JFileChooser fc = seletor();
		noEdt(() -> {
			fc.setSelectedFile(arquivo);
			fc.approveSelection();
		});
		noEdt(() -> { });
	}

	/** Cancela o JFileChooser aberto. */
	static void cancela() {
		noEdt(seletor()::cancelSelection);
		noEdt(() -> { });
	}

	static JFileChooser seletor() {
		JDialog dialogo = visivel(JDialog.class);
		return todos(dialogo.getContentPane(), JFileChooser.class).get(0);
	}

	/** O que a janela mostra: os locais, depois cada dispositivo com a cor do seu fundo. */
	static List<String> tela(AbstractWindow janela) {
		List<String> tela = new ArrayList<>();
		for (int i = 0; i < janela.ListZonas.getModel().getSize(); i++) {
			tela.add(janela.ListZonas.getModel().getElementAt(i));
		}
		// The four lists always go in this order, and expected screen contents depend on it.
		for (javax.swing.DefaultListModel<?> lista : List.of(janela.ListDisp1Model, janela.ListDisp2Model, janela.ListDisp3Model, janela.ListDisp4Model)) {
			for (Object item : lista.toArray()) {
				tela.add(((ListItem) item).getValue() + " " + ((ListItem) item).getBackgroundColor());
			}
		}
		return tela;
	}

	/** "Título: texto" da janela de mensagens do programa (esperada até 20 s), que então é fechada com Ok. */
	static String mensagem() {
		Window janela = MainApp.erroWindow;
		long fim = System.currentTimeMillis() + 20000;
		while (!janela.isShowing() && System.currentTimeMillis() < fim) {
			espera(50);
		}
		if (!janela.isShowing()) {
			throw new AssertionError("o programa não mostrou mensagem");
		}
		// The message window must be a Frame, or this cast throws ClassCastException.
		StringBuilder texto = new StringBuilder(((java.awt.Frame) janela).getTitle() + ":");
		for (JLabel l : todos(MainApp.erroWindow.getContentPane(), JLabel.class)) {
			// Drops HTML tags, so "<html><b>Falha</b></html>" becomes "Falha".
			texto.append(" ").append(l.getText().replaceAll("<[^>]*>", "").trim());
		}
		clica(MainApp.erroWindow, "Ok");
		// Collapses the double spaces left by empty labels.
		return texto.toString().trim().replaceAll(" +", " ");
	}
}
