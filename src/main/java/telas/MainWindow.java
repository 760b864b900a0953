/*
 * Builds the desktop main window on top of AbstractWindow. It sets captions on the inherited
 * buttons, builds an Arquivo/Ajuda menu bar, and places the inherited components at fixed pixel
 * positions in a content pane with no layout manager. Each menu item is wired through liga to a
 * static handler on MainApp, so the window holds no file logic itself. An IOException from a
 * handler is caught in the listener and shown through MainApp.erroWindow. Finally the window is
 * sized to 835x580, centred on the screen and made non-resizable, and closing it exits the JVM.
 */
package telas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

import src.MainApp;

/**
 * Only the menu bar and its items are declared here; the buttons, lists, labels, progress bars and
 * contentPane used below are inherited from AbstractWindow.
 */
public class MainWindow extends AbstractWindow {
	private static final long serialVersionUID = 1L;

	// Menu
	private JMenuBar menuBar = new JMenuBar();
	private JMenu menuArquivo = new JMenu("Arquivo");
	private JMenu menuAjuda = new JMenu("Ajuda");
	private JMenuItem menuItemNovo = new JMenuItem("Novo");
	private JMenuItem menuItemAbrir = new JMenuItem("Abrir...");
	private JMenuItem menuItemSalvar = new JMenuItem("Salvar");
	private JMenuItem menuItemSalvarComo = new JMenuItem("Salvar como...");
	private JMenuItem menuItemImportar = new JMenuItem("Importar planilha...");
	private JMenuItem menuItemExportar = new JMenuItem("Exportar planilha...");
	private JMenuItem menuItemFechar = new JMenuItem("Fechar");
	private JMenuItem menuItemAjuda = new JMenuItem("Manual");
	private JMenuItem menuItemSobre = new JMenuItem("Sobre");

	//Construtor
	public MainWindow() {
		// Captions are set here rather than in AbstractWindow; the widths given below fit them,
		// with Salvar como 130 px wide and the other toolbar buttons 90 px.
		btnNew.setText("Novo");
		btnOpen.setText("Abrir");
		btnSave.setText("Salvar");
		btnSaveAs.setText("Salvar como");
		btnHelp.setText("Ajuda");
		btnAdicionarDispositivo.setText("Adicionar");
		btnModificarDispositivo.setText("Modificar");
		btnRemoverDispositivo.setText("Remover");
		btnInibirDispositivo.setText("Inibir");
		//menu
		menuArquivo.add(menuItemNovo);
		menuArquivo.add(menuItemAbrir);
		menuArquivo.add(menuItemSalvar);
		menuArquivo.add(menuItemSalvarComo);
		// Separators split the menu into three groups: project files, spreadsheet import/export,
		// and Fechar.
		menuArquivo.addSeparator();
		menuArquivo.add(menuItemImportar);
		menuArquivo.add(menuItemExportar);
		menuArquivo.addSeparator();
		menuArquivo.add(menuItemFechar);
		menuAjuda.add(menuItemAjuda);
		menuAjuda.add(menuItemSobre);
		menuBar.add(menuArquivo);
		menuBar.add(menuAjuda);
		// setJMenuBar puts the bar above the content pane, so the y coordinates used below are
		// measured from just under the menu.
		this.setJMenuBar(menuBar);
		// Each method reference becomes an AcaoMenu, so each MainApp handler must be callable with
		// the ActionEvent, and any checked exception it declares must be an IOException, or this
		// does not compile.
		liga(menuItemNovo, MainApp::MenuItemNovo_mouseClicked);
		liga(menuItemAbrir, MainApp::MenuItemAbrir_mouseClicked);
		liga(menuItemSalvar, MainApp::MenuItemSalvar_mouseClicked);
		liga(menuItemSalvarComo, MainApp::MenuItemSalvarComo_mouseClicked);
		liga(menuItemImportar, MainApp::MenuItemImportar_mouseClicked);
		liga(menuItemExportar, MainApp::MenuItemExportar_mouseClicked);
		liga(menuItemFechar, MainApp::MenuItemFechar_mouseClicked);
		liga(menuItemAjuda, MainApp::MenuItemAjuda_mouseClicked);
		liga(menuItemSobre, MainApp::MenuItemSobre_mouseClicked);
		//configura janela
		contentPane.setLayout(null);
		//barra de ferramentas
		addComponent(contentPane, btnNew, 10, 8, 90, 25);
		addComponent(contentPane, btnOpen, 105, 8, 90, 25);
		addComponent(contentPane, btnSave, 200, 8, 90, 25);
		addComponent(contentPane, btnSaveAs, 295, 8, 130, 25);
		addComponent(contentPane, btnHelp, 430, 8, 90, 25);
		//comunicação com a central
		addComponent(contentPane, lblComDetectadas, 10, 45, 200, 18);
		addComponent(contentPane, jScrollPaneCom, 10, 65, 200, 60);
		addComponent(contentPane, btnReceber, 10, 133, 200, 25);
		addComponent(contentPane, progressbarReceber, 10, 161, 200, 12);
		addComponent(contentPane, btnEnviar, 10, 181, 200, 25);
		addComponent(contentPane, progressbarEnviar, 10, 209, 200, 12);
		//locais
		addComponent(contentPane, btnAdicionarZona, 10, 235, 200, 25);
		addComponent(contentPane, btnModificarZona, 10, 263, 200, 25);
		addComponent(contentPane, btnRemoverZona, 10, 291, 200, 25);
		addComponent(contentPane, jScrollPaneZonas, 10, 322, 200, 198);
		//dispositivos
		addComponent(contentPane, btnAdicionarDispositivo, 225, 45, 110, 25);
		addComponent(contentPane, btnModificarDispositivo, 340, 45, 110, 25);
		addComponent(contentPane, btnRemoverDispositivo, 455, 45, 110, 25);
		addComponent(contentPane, btnInibirDispositivo, 570, 45, 110, 25);
		addComponent(contentPane, lblLinha1, 225, 78, 100, 18);
		addComponent(contentPane, lblDispositivoCounter1, 365, 78, 150, 18);
		addComponent(contentPane, jScrollPaneDispositivo1, 225, 98, 290, 180);
		addComponent(contentPane, lblLinha2, 525, 78, 100, 18);
		addComponent(contentPane, lblDispositivoCounter2, 665, 78, 150, 18);
		addComponent(contentPane, jScrollPaneDispositivo2, 525, 98, 290, 180);
		addComponent(contentPane, lblLinha3, 225, 288, 100, 18);
		addComponent(contentPane, lblDispositivoCounter3, 365, 288, 150, 18);
		addComponent(contentPane, jScrollPaneDispositivo3, 225, 308, 290, 180);
		addComponent(contentPane, lblLinha4, 525, 288, 100, 18);
		addComponent(contentPane, lblDispositivoCounter4, 665, 288, 150, 18);
		addComponent(contentPane, jScrollPaneDispositivo4, 525, 308, 290, 180);
		// Caption and value of the total device counter, in one row below the grid.
		addComponent(contentPane, lblDispositivoCounterTotal1, 225, 500, 170, 18);
		addComponent(contentPane, lblDispositivoCounterTotal2, 395, 500, 60, 18);
		this.setTitle("FpTool 2.0");
		// The size is set before centring because x and y are computed from getWidth and
		// getHeight.
		this.setSize(new Dimension(835, 580));
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Worked example: on a 1920x1080 screen, x = (1920-835)/2 = 542 and y = (1080-580)/2 =
		// 250, using integer division.
		int x = ((screenSize.width - this.getWidth()) / 2);
		int y = ((screenSize.height - this.getHeight()) / 2);
		this.setLocation(x, y);
		// The absolute positions above do not adapt to another size, so resizing is turned off.
		this.setResizable(false);
		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}

	// Ação de um item do menu, que chama o tratador de MainApp
	private interface AcaoMenu {
		/**
		 * May throw IOException, unlike ActionListener.actionPerformed, so MainApp handlers that
		 * throw it can be bound directly and their errors are handled in one place in liga.
		 */
		void executa(ActionEvent e) throws IOException;
	}

	/**
	 * Registers a listener that runs acao on each activation of item. An IOException is printed to
	 * stderr and shown in a box titled Erro with the text "Erro no arquivo: " plus the exception
	 * message; other exceptions are not caught here.
	 */
	private void liga(JMenuItem item, AcaoMenu acao) {
		item.addActionListener(e -> {
			try {
				acao.executa(e);
			} catch (IOException e1) {
				e1.printStackTrace();
				MainApp.erroWindow.MsgBox("Erro", "Erro no arquivo: " + e1.getMessage());
			}
		});
	}

	/**
	 * Sets the bounds before adding, since the null layout never computes them; c is appended to
	 * container's children.
	 */
	private void addComponent(Container container, Component c, int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}
}
