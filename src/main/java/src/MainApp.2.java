package src;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.TooManyListenersException;

import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.event.ListSelectionEvent;

import telas.AboutWindow;
import telas.AbstractDispositivoWindow;
import telas.AbstractErrorWindow;
import telas.AbstractWindow;
import telas.AbstractZonaWindow;
import telas.AdicionaDispositivoPdaWindow;
import telas.AdicionaDispositivoWindow;
import telas.AdicionarZonaPdaWindow;
import telas.AdicionarZonaWindow;
import telas.ErrorPdaWindow;
import telas.ErrorWindow;
import telas.MainPalmWindow;
import telas.MainWindow;
import telas.StartupWindow;

public class MainApp {
	private static AbstractWindow mainWindow;
	private static StartupWindow TelaInicial;
	private static AbstractZonaWindow zonaWindow;
	private static AbstractDispositivoWindow dispositivoWindow;
	private static AboutWindow aboutWindow;
	public static AbstractErrorWindow erroWindow;

	private static GerenciadorPacotes packagemanager;
	private static GerenciadorSerial serialmanager;
	private static GerenciadorArquivos filemanager;

	// COMs
	private static ArrayList<String> ArrayCom;
	// Listas de zonas, Dispositivos 1 - 4
	private static ArrayList<String> ArrayZonas;
	private static ArrayList<String> ArrayDisp1;
	private static ArrayList<String> ArrayDisp2;
	private static ArrayList<String> ArrayDisp3;
	private static ArrayList<String> ArrayDisp4;
	// Listas de COM e Zonas, Dispositivos 1 - 4
	private static JList ListaCom;
	private static JList ListaDisp1;
	private static JList ListaDisp2;
	private static JList ListaDisp3;
	private static JList ListaDisp4;
	private static JList ListaZonas;

	// Barras de progresso
	public static JProgressBar ProgressEnviar;
	public static JProgressBar ProgressReceber;

	// Variaveis de controle de listas e estado.
	private static boolean ComSelecionada;
	private static int indexZonas;
	private static int contadorListaDisp1;
	private static int contadorListaDisp2;
	private static int contadorListaDisp3;
	private static int contadorListaDisp4;
	private static int listaSelecionada;

	// Array principal de dispositivos
	private static Dispositivo[] ArrayDispositivos;

	// Arquivo de configuração
	private static File FileName;

	// Thread da serial para detecção da central em outra porta
	private static ThreadSerial serialportlistener;

	// Dados de linha e tipo
	private static String[] StringLinhas = { "1", "2", "3", "4" };
	private static String[] StringTipos = {"FUMACA_F ","FUMACA_I ","TERMICO  ","A.MANUAL ","CONTATO  ","GAS_COMB ","GAS_TOXC ","CHAMA    ","ANUN.REM ","FUMACA_M "};

	// Inicial do programa.
	public static void main(String[] args) {
		// Cria a tela inicial para escolha do SO.
		TelaInicial = new StartupWindow();
		TelaInicial.setVisible(true);
	}

	public static void TelaWindowsSelecionada() {

		mainWindow = new MainWindow();
		zonaWindow = new AdicionarZonaWindow();
		dispositivoWindow = new AdicionaDispositivoWindow();
		erroWindow = new ErrorWindow();

		aboutWindow = new AboutWindow();

		TelaInicial.setVisible(false);
		new MainApp();

	}

	public static void TelaPdaSelecionada() {

		mainWindow = new MainPalmWindow();
		zonaWindow = new AdicionarZonaPdaWindow();
		dispositivoWindow = new AdicionaDispositivoPdaWindow();
		erroWindow = new ErrorPdaWindow();

		TelaInicial.setVisible(false);
		new MainApp();

	}

	public MainApp() {

		packagemanager = new GerenciadorPacotes();
		serialmanager = new GerenciadorSerial();
		filemanager = new GerenciadorArquivos();

		ArrayZonas = new ArrayList<String>();
		ArrayCom = new ArrayList<String>();

		ArrayDisp1 = new ArrayList<String>();
		ArrayDisp2 = new ArrayList<String>();
		ArrayDisp3 = new ArrayList<String>();
		ArrayDisp4 = new ArrayList<String>();

		ArrayDispositivos = new Dispositivo[1000];
		for (int i = 0; i < ArrayDispositivos.length; i++) {
			ArrayDispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
		}

		listaSelecionada = 0;
		FileName = new File("");

		serialportlistener = new ThreadSerial();

		for (int i = 0; i < 1000; i++) {
			ArrayDispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
		}

		mainWindow.btnReceber.setEnabled(false);
		mainWindow.btnEnviar.setEnabled(false);
		ComSelecionada = false;

		ListaCom = mainWindow.getListCom();
		ListaDisp1 = mainWindow.getListDispositivos1();
		ListaDisp2 = mainWindow.getListDispositivos2();
		ListaDisp3 = mainWindow.getListDispositivos3();
		ListaDisp4 = mainWindow.getListDispositivos4();
		ListaZonas = mainWindow.getListZonas();

		ProgressEnviar = mainWindow.getProgressbarEnviar();
		ProgressReceber = mainWindow.getProgressbarReceber();

		ArrayCom = serialmanager.VerificaPortas();

		ListaCom.setListData(ArrayCom.toArray());

		if (ArrayCom.size() == 1) {
			ListaCom.setSelectedIndex(0);
		}

		serialportlistener.init();

		mainWindow.setVisible(true);
	}

	// => MainWindow
	// Botao novo projeto
	public static void btnNew_mouseClicked() {

		ArrayDispositivos = new Dispositivo[1000];
		for (int i = 0; i < ArrayDispositivos.length; i++) {
			ArrayDispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
		}

		mainWindow.getProgressbarEnviar().setValue(0);
		mainWindow.getProgressbarReceber().setValue(0);

		ArrayZonas = new ArrayList<String>();

		ListaZonas.setListData(ArrayZonas.toArray());

		ImprimeListasDispositivos();

	}

	// Botao abrir projeto
	public static void btnOpen_mouseClicked(MouseEvent e) throws IOException {
		AbreArquivo();
	}

	// Botao guardar projeto
	public static void btnSave_mouseClicked(MouseEvent e) throws IOException {
		SalvaArquivo();

	}

	// Botao guardar projeto com nome
	public static void btnSaveAs_mouseClicked(MouseEvent e) throws IOException {

		FileName = new File("");
		SalvaArquivo();

	}

	// Botao ajuda
	public static void btnHelp_mouseClicked(MouseEvent e) {
		String path = System.getProperty("user.dir") + "/Manual/manual.html";
		path = path.replace("\\", "/");
		path = path.replace(" ", "%20");

		try {
			Desktop.getDesktop().browse(new URI("file:///" + path));
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}

	}

	// Botao enviar
	public static void btnEnviar_mouseClicked() throws IOException,
			UnsupportedCommOperationException, InterruptedException {

		serialportlistener.terminate();
		mainWindow.btnEnviar.setEnabled(false);

		serialmanager.AbreComm(ArrayCom.get(mainWindow.ListCom
				.getSelectedIndex()).toString());
		serialmanager.EnviaPacote(packagemanager.CriaPacote(ArrayZonas,
				ArrayDispositivos));
		serialmanager.FechaComm();

		mainWindow.btnEnviar.setEnabled(true);
	}

	// Botao receber
	public static void btnReceber_mouseClicked() throws IOException,
			InterruptedException, UnsupportedCommOperationException,
			TooManyListenersException {

		serialportlistener.terminate();
		mainWindow.btnReceber.setEnabled(false);

		ProgressReceber.setValue(10);
		ProgressReceber.setToolTipText("10%");

		if (ComSelecionada == true) {

			String ComPort = new String();
			int i;
			int indexselecionado = mainWindow.ListCom.getSelectedIndex();
			int indexoriginal = indexselecionado;
			Object[] pacote;
			ProgressReceber.setValue(5);

			for (i = 0; i < ArrayCom.size() + 1; i++) {

				serialmanager.AbreComm(ArrayCom.get(indexselecionado)
						.toString());
				pacote = packagemanager.TraduzPacote(serialmanager
						.RecebePacote());
				serialmanager.FechaComm();

				ProgressReceber.setValue((ProgressReceber.getValue() + 5));

				ArrayZonas = (ArrayList<String>) pacote[1];
				ArrayDispositivos = (Dispositivo[]) pacote[0];

				if (ArrayZonas.get(0).toString() != "FALHOU AO RECEBER O PACOTE") {
					ComPort = ArrayCom.get(indexselecionado).toString();
					break;
				}

				if (i == indexoriginal) {
					i++;
				}

				indexselecionado = i;
			}

			if (ArrayZonas.get(0).toString() != "FALHOU AO RECEBER O PACOTE"
					&& ArrayZonas.size() > 0) {

				ArrayCom.clear();
				ArrayCom.add(ComPort);

				ListaCom.setListData(ArrayCom.toArray());
				ListaCom.setSelectedIndex(0);
				ListaZonas.setListData(ArrayZonas.toArray());
				ImprimeListasDispositivos();

				erroWindow
						.MsgBox(
								"Sucesso",
								"O software detectou em qual COM está conectada a Central e já fez as alterações necessárias.");

			} else {
				erroWindow.MsgBox("Erro", "Erro ao receber dados.");
				btnNew_mouseClicked();
			}

		}

		mainWindow.btnEnviar.setEnabled(true);
	}

	// Botao Adicionar Local
	public static void btnAdicionarZona_mouseClicked(MouseEvent e) {
		if (zonaWindow.isVisible() == false) {
			zonaWindow.AbreJanela();
		}
	}

	// Botao modificar Local
	public static void btnModificarZona_mouseClicked(MouseEvent e) {
		if (zonaWindow.isVisible() == false && ArrayZonas.size() > 0
				&& mainWindow.ListZonas.isSelectionEmpty() == false) {
			String zonaselecionada = ListaZonas.getSelectedValue().toString();
			indexZonas = ListaZonas.getSelectedIndex();
			zonaWindow.AbreJanela(zonaselecionada);

		} else
			erroWindow.MsgBox("Erro", "Por favor selecione um Local");
	}

	// Botao remover Local
	public static void btnRemoverZona_mouseClicked(MouseEvent e) {
		if (ArrayZonas.size() > 0
				&& mainWindow.ListZonas.isSelectionEmpty() == false) {
			int i;
			indexZonas = ListaZonas.getSelectedIndex();
			boolean zonausada = false;

			for (i = 0; i < ArrayDispositivos.length; i++) {
				if (ArrayDispositivos[i].zona == indexZonas) {
					zonausada = true;
				}
			}

			if (zonausada == false) {
				ArrayZonas.remove(indexZonas);

				ListaZonas.setListData(ArrayZonas.toArray());

			} else {
				erroWindow
						.MsgBox("Erro",
								"O local não pode ser excluido pois está sendo utilizado por um ou mais dispositivos.");
			}

		} else
			erroWindow.MsgBox("Erro", "Por favor selecione um local");
	}

	// Botao Adicionar Dispositivo
	public static void btnAdicionarDispositivo_mouseClicked(MouseEvent e) {
		if (ArrayZonas.size() != 0 && dispositivoWindow.isVisible() == false) {
			String[] StringZonas = ArrayZonas.toArray(new String[ArrayZonas
					.size()]);
			dispositivoWindow.AbreJanela(StringLinhas, StringTipos,
					StringZonas);

		} else {
			erroWindow
					.MsgBox("Erro",
							"Para adicionar um dispositivo, deve existir no mínimo um local valido.");
		}
	}

	// Botao Modificar Dispositivo
	public static void btnModificarDispositivo_mouseClicked(MouseEvent e) {
		if (ArrayZonas.size() != 0 && dispositivoWindow.isVisible() == false
				&& listaSelecionada != 0) {

			String linhaselecionada;
			String[] linhadividida;
			Dispositivo dispositivo;

			if (ListaDisp1.isSelectionEmpty() == false) {
				linhaselecionada = ArrayDisp1
						.get(mainWindow.ListDispositivos1.getSelectedIndex())
						.toString();
			} else if (ListaDisp2.isSelectionEmpty() == false) {
				linhaselecionada = ArrayDisp2
						.get(mainWindow.ListDispositivos2.getSelectedIndex())
						.toString();
			} else if (ListaDisp3.isSelectionEmpty() == false) {
				linhaselecionada = ArrayDisp3
						.get(mainWindow.ListDispositivos3.getSelectedIndex())
						.toString();
			} else if (ListaDisp4.isSelectionEmpty() == false) {
				linhaselecionada = ArrayDisp4
						.get(mainWindow.ListDispositivos4.getSelectedIndex())
						.toString();
			} else {
				linhaselecionada = new String();
			}

			linhadividida = linhaselecionada.split("   ");

			dispositivo = ArrayDispositivos[(Integer.parseInt(linhadividida[1]) - 1)
					+ (Integer.parseInt(linhadividida[0]) - 1) * 250];

			String[] StringZonas = ArrayZonas.toArray(new String[ArrayZonas
					.size()]);
			dispositivoWindow.AbreJanela(StringLinhas, StringTipos,
					StringZonas, dispositivo.linha, dispositivo.endereco,
					dispositivo.tipo, dispositivo.zona, dispositivo.inibido);
		} else {
			erroWindow.MsgBox("Erro",
					"Por favor selecione um dispositivo.");
		}
	}

	// Botao Remover Dispositivo
	public static void btnRemoverDispositivo_mouseClicked(MouseEvent e) {
		if (listaSelecionada != 0) {
			String linhaselecionada;
			String[] linhadividida;
			int endereco;

			if (ListaDisp1.isSelectionEmpty() == false) {
				linhaselecionada = ArrayDisp1
						.get(mainWindow.ListDispositivos1.getSelectedIndex())
						.toString();
			} else if (ListaDisp2.isSelectionEmpty() == false) {
				linhaselecionada = ArrayDisp2
						.get(mainWindow.ListDispositivos2.getSelectedIndex())
						.toString();
			} else if (ListaDisp3.isSelectionEmpty() == false) {
				linhaselecionada = ArrayDisp3
						.get(mainWindow.ListDispositivos3.getSelectedIndex())
						.toString();
			} else if (ListaDisp4.isSelectionEmpty() == false) {
				linhaselecionada = ArrayDisp4
						.get(mainWindow.ListDispositivos4.getSelectedIndex())
						.toString();
			} else {
				linhaselecionada = new String();
			}

			linhadividida = linhaselecionada.split("   ");

			endereco = ((Integer.parseInt(linhadividida[1]) - 1) + (Integer
					.parseInt(linhadividida[0]) - 1) * 250);

			ArrayDispositivos[endereco] = new Dispositivo(-1, -1, -1, -1, false);
			ImprimeListasDispositivos();
			listaSelecionada = 0;
		} else {
			erroWindow.MsgBox("Erro",
					"Por favor selecione um dispositivo.");
		}
	}

	// Botao Inibir Dispositivo
	public static void btnInibirDispositivo_mouseClicked(MouseEvent e) {
		if (listaSelecionada != 0) {
			String linhaselecionada;
			String[] linhadividida;
			int endereco;
			int index = 0;

			if (ListaDisp1.isSelectionEmpty() == false) {
				index = mainWindow.ListDispositivos1.getSelectedIndex();
				linhaselecionada = ArrayDisp1.get(index).toString();
			} else if (ListaDisp2.isSelectionEmpty() == false) {
				index = mainWindow.ListDispositivos2.getSelectedIndex();
				linhaselecionada = ArrayDisp2.get(index).toString();
			} else if (ListaDisp3.isSelectionEmpty() == false) {
				index = mainWindow.ListDispositivos3.getSelectedIndex();
				linhaselecionada = ArrayDisp3.get(index).toString();
			} else if (ListaDisp4.isSelectionEmpty() == false) {
				index = mainWindow.ListDispositivos4.getSelectedIndex();
				linhaselecionada = ArrayDisp4.get(index).toString();
			} else {
				linhaselecionada = new String();
			}

			linhadividida = linhaselecionada.split("   ");

			endereco = ((Integer.parseInt(linhadividida[1]) - 1) + (Integer
					.parseInt(linhadividida[0]) - 1) * 250);

			if (ArrayDispositivos[endereco].inibido == true) {
				ArrayDispositivos[endereco] = new Dispositivo(
						ArrayDispositivos[endereco].linha,
						ArrayDispositivos[endereco].endereco,
						ArrayDispositivos[endereco].tipo,
						ArrayDispositivos[endereco].zona, false);
			} else {
				ArrayDispositivos[endereco] = new Dispositivo(
						ArrayDispositivos[endereco].linha,
						ArrayDispositivos[endereco].endereco,
						ArrayDispositivos[endereco].tipo,
						ArrayDispositivos[endereco].zona, true);
			}

			ImprimeListasDispositivos();

			if (Integer.parseInt(linhadividida[0]) == 1) {
				mainWindow.ListDispositivos1.setSelectedIndex(index);
			} else if (Integer.parseInt(linhadividida[0]) == 2) {
				mainWindow.ListDispositivos2.setSelectedIndex(index);
			} else if (Integer.parseInt(linhadividida[0]) == 3) {
				mainWindow.ListDispositivos3.setSelectedIndex(index);
			} else if (Integer.parseInt(linhadividida[0]) == 4) {
				mainWindow.ListDispositivos4.setSelectedIndex(index);
			}
		} else
			erroWindow.MsgBox("Erro", "Por favor selecione um dispositivo.");
	}

	// =>Menu
	// Submenu novo projeto
	public static void MenuItemNovo_mouseClicked(ActionEvent e) {

		ArrayDispositivos = new Dispositivo[1000];
		for (int i = 0; i < ArrayDispositivos.length; i++) {
			ArrayDispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
		}

		mainWindow.getProgressbarEnviar().setValue(0);
		mainWindow.getProgressbarReceber().setValue(0);

		ArrayZonas = new ArrayList<String>();

		ListaZonas.setListData(ArrayZonas.toArray());

		ImprimeListasDispositivos();
	}

	// Submenu abrir projeto
	public static void MenuItemAbrir_mouseClicked(ActionEvent e)
			throws IOException {
		AbreArquivo();
	}

	// Submenu salvar projeto
	public static void MenuItemSalvar_mouseClicked(ActionEvent e)
			throws IOException {
		SalvaArquivo();
	}

	// Submenu salvar projeto c/ nome
	public static void MenuItemSalvarComo_mouseClicked(ActionEvent e)
			throws IOException {

		FileName = new File("");
		SalvaArquivo();

	}

	// Submenu fechar programa
	public static void MenuItemFechar_mouseClicked(ActionEvent e) {
		System.exit(0);
	}

	// Submenu ajuda
	public static void MenuItemAjuda_mouseClicked(ActionEvent e) {
		String path = System.getProperty("user.dir") + "/Manual/manual.html";
		path = path.replace("\\", "/");
		path = path.replace(" ", "%20");

		try {
			Desktop.getDesktop().browse(new URI("file:///" + path));
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}
	}

	// Submenu Sobre
	public static void MenuItemSobre_mouseClicked(ActionEvent e) {
		aboutWindow.AbreJanela();
	}

	// => Listas
	// Lista COM
	public static void ListCom_ValueSelected(ListSelectionEvent e)
			throws NoSuchPortException, PortInUseException, IOException,
			UnsupportedCommOperationException {

		mainWindow.btnReceber.setEnabled(true);
		ComSelecionada = true;

		ImprimeListasDispositivos();

	}

	// Lista de Dispositivos de Linha 1
	public static void ListaDispositivos1Selecionada(ListSelectionEvent e) {

		int index = mainWindow.ListDispositivos1.getSelectedIndex();

		ListaDisp2.clearSelection();
		ListaDisp3.clearSelection();
		ListaDisp4.clearSelection();
		ListaDisp1.setSelectedIndex(index);
		listaSelecionada = 1;
		mainWindow.setLblDispositivoCounter1("Dispositivo "
				+ Formata3Casas(ListaDisp1.getSelectedIndex() + 1) + "/"
				+ Formata3Casas(contadorListaDisp1));

	}

	// Lista Dispositivos de Linha 2
	public static void ListaDispositivos2Selecionada(ListSelectionEvent e) {

		int index = ListaDisp2.getSelectedIndex();

		ListaDisp1.clearSelection();
		ListaDisp3.clearSelection();
		ListaDisp4.clearSelection();

		ListaDisp2.setSelectedIndex(index);
		listaSelecionada = 2;
		mainWindow.setLblDispositivoCounter2("Dispositivo "
				+ Formata3Casas(ListaDisp2.getSelectedIndex() + 1) + "/"
				+ Formata3Casas(contadorListaDisp2));

	}

	// Lista Dispositivos de Linha 3
	public static void ListaDispositivos3Selecionada(ListSelectionEvent e) {

		int index = ListaDisp3.getSelectedIndex();

		ListaDisp1.clearSelection();
		ListaDisp2.clearSelection();
		ListaDisp4.clearSelection();

		ListaDisp3.setSelectedIndex(index);
		listaSelecionada = 3;
		mainWindow.setLblDispositivoCounter3("Dispositivo "
				+ Formata3Casas(ListaDisp3.getSelectedIndex() + 1) + "/"
				+ Formata3Casas(contadorListaDisp3));

	}

	// Lista Dispositivos de Linha 4
	public static void ListaDispositivos4Selecionada(ListSelectionEvent e) {

		int index = ListaDisp4.getSelectedIndex();

		ListaDisp1.clearSelection();
		ListaDisp2.clearSelection();
		ListaDisp3.clearSelection();

		ListaDisp4.setSelectedIndex(index);
		listaSelecionada = 4;
		mainWindow.setLblDispositivoCounter4("Dispositivo "
				+ Formata3Casas(ListaDisp4.getSelectedIndex() + 1) + "/"
				+ Formata3Casas(contadorListaDisp4));

	}

	// Lista de Zonas
	public static void ListZonas_ValueSelected(ListSelectionEvent e) {

	}

	// => ZonaWindow
	// Botao adicionar local
	public static void AdicionarZona(String zona) {
		int i = 0;
		boolean zonaexistente = false;

		if (ArrayZonas.size() <= 125) {

			for (i = 0; i < ArrayZonas.size(); i++) {
				if (zona.contentEquals(ArrayZonas.toArray()[i].toString())) {
					zonaexistente = true;
				}
			}

			if (zonaexistente == false) {

				ArrayZonas.add(zona);
				ListaZonas.setListData(ArrayZonas.toArray());
				ImprimeListasDispositivos();

			} else {
				erroWindow.MsgBox("Erro", "Local já existe.");
			}

		} else {
			erroWindow.MsgBox("Erro",
					"Você só pode adicionar no maximo 125 locais.");
		}
	}

	// Botao Modificar Local
	public static void ModificarZona(String zona) {
		boolean zonaexistente = false;

		for (int i = 0; i < ArrayZonas.size(); i++) {
			if (zona.contentEquals(ArrayZonas.toArray()[i].toString())) {
				zonaexistente = true;
			}
		}

		if (zonaexistente == false) {

			ArrayZonas.set(indexZonas, zona);
			ListaZonas.setListData(ArrayZonas.toArray());
			zonaWindow.FechaJanela();
			ImprimeListasDispositivos();

		} else {
			erroWindow.MsgBox("Erro", "Zona já existe.");
		}

	}

	// => DispostivosWindow
	// Adiciona um dispositivo
	public static void AdicionaDispositivo(int linha, int endereco, int tipo,
			int zona, boolean inib) {

		endereco += (linha - 1) * 250;

		if (ArrayDispositivos[endereco - 1].tipo < 0) {
			ArrayDispositivos[endereco - 1] = new Dispositivo(linha, endereco
					- (linha - 1) * 250, tipo, zona, inib);

			ImprimeListasDispositivos();
		}

		else {
			erroWindow.MsgBox("Erro", "Dispositivo já existe.");
		}
	}

	// Modifica um dispositivo
	public static void ModificaDispositivo(int linha, int endereco, int tipo,
			int zona, boolean inib) {
		endereco += (linha - 1) * 250;
		Dispositivo disp = new Dispositivo(linha, endereco - (linha - 1) * 250,
				tipo, zona, inib);
		ArrayDispositivos[endereco - 1] = disp;

		int selecao;

		switch (linha) {

		case 1:
			selecao = ListaDisp1.getSelectedIndex();
			break;

		case 2:
			selecao = ListaDisp2.getSelectedIndex();
			break;

		case 3:
			selecao = ListaDisp3.getSelectedIndex();

			break;

		case 4:
			selecao = ListaDisp4.getSelectedIndex();
			break;

		default:
			selecao = 0;
			break;
		}

		ImprimeListasDispositivos();

		switch (linha) {

		case 1:
			ListaDisp1.setSelectedIndex(selecao);
			break;

		case 2:
			ListaDisp2.setSelectedIndex(selecao);
			break;

		case 3:
			ListaDisp3.setSelectedIndex(selecao);
			break;

		case 4:
			ListaDisp4.setSelectedIndex(selecao);
			break;
		}

	}

	// => ThreadSerial
	// Detecção da Central
	public static void CentralDetectada(String portaserial) throws IOException,
			InterruptedException, UnsupportedCommOperationException {

		Object[] pacote;

		serialmanager.AbreComm(portaserial);
		serialmanager.EnviaStartCentral();
		pacote = packagemanager.TraduzPacote(serialmanager.RecebePacote());
		serialmanager.FechaComm();

		ArrayZonas = (ArrayList<String>) pacote[1];
		ArrayDispositivos = (Dispositivo[]) pacote[0];

		ArrayCom.clear();
		ArrayCom.add(portaserial);

		ListaCom.setListData(ArrayCom.toArray());
		ListaCom.setSelectedIndex(0);
		ListaZonas.setListData(ArrayZonas.toArray());
		ImprimeListasDispositivos();

		erroWindow
				.MsgBox("Sucesso",
						"O software detectou que a central está conectada e já fez as alterações necessárias.");

		serialportlistener.terminate();

	}

	// => Utilidades
	// Formata o texto para 3 casas
	private static String Formata3Casas(int endereco) {

		String enderecostring;
		if (endereco < 10) {
			enderecostring = "00" + endereco;
		} else if (endereco >= 10 && endereco < 100) {
			enderecostring = "0" + endereco;
		} else
			enderecostring = endereco + "";

		return enderecostring;

	}

	// Formata o texto para 4 casas
	private static String Formata4Casas(int endereco) {
		String enderecostring;
		if (endereco < 10) {
			enderecostring = "000" + endereco;
		} else if (endereco >= 10 && endereco < 100) {
			enderecostring = "00" + endereco;
		} else if (endereco >= 100 && endereco < 1000) {
			enderecostring = "0" + endereco;
		} else
			enderecostring = endereco + "";

		return enderecostring;

	}

	// Imprime os dispositivos nas listas
	private static void ImprimeListasDispositivos() {
		int i;
		String dispositivo;
		ListItem lista;
		contadorListaDisp1 = 0;
		contadorListaDisp2 = 0;
		contadorListaDisp3 = 0;
		contadorListaDisp4 = 0;

		if (mainWindow.ListDisp1Model.size() > 0) {
			mainWindow.ListDisp1Model.clear();
		}
		if (mainWindow.ListDisp2Model.size() > 0) {
			mainWindow.ListDisp2Model.clear();
		}
		if (mainWindow.ListDisp3Model.size() > 0) {
			mainWindow.ListDisp3Model.clear();
		}
		if (mainWindow.ListDisp4Model.size() > 0) {
			mainWindow.ListDisp4Model.clear();
		}

		ArrayDisp1.clear();
		ArrayDisp2.clear();
		ArrayDisp3.clear();
		ArrayDisp4.clear();

		for (i = 0; i < ArrayDispositivos.length; i++) {

			if (ArrayDispositivos[i].tipo >= 0 && i < 250) {
				dispositivo = new String();

				dispositivo = ArrayDispositivos[i].linha
						+ "   "
						+ Formata3Casas(ArrayDispositivos[i].endereco)
						+ "   "
						+ StringTipos[ArrayDispositivos[i].tipo]
						+ "   "
						+ ArrayZonas.toArray()[ArrayDispositivos[i].zona];

				ArrayDisp1.add(dispositivo);
				if (ArrayDispositivos[i].inibido == true) {
					lista = new ListItem(Color.red, Color.white, dispositivo);
					mainWindow.ListDisp1Model.addElement(lista);
				} else {
					lista = new ListItem(Color.white, Color.black, dispositivo);
					mainWindow.ListDisp1Model.addElement(lista);
				}

				contadorListaDisp1++;

			} else if (ArrayDispositivos[i].tipo >= 0 && i >= 250 && i < 500) {

				dispositivo = new String();
				dispositivo = ArrayDispositivos[i].linha
						+ "   "
						+ Formata3Casas(ArrayDispositivos[i].endereco)
						+ "   "
						+ StringTipos[ArrayDispositivos[i].tipo]
						+ "   "
						+ ArrayZonas.toArray()[ArrayDispositivos[i].zona];

				ArrayDisp2.add(dispositivo);
				if (ArrayDispositivos[i].inibido == true) {
					lista = new ListItem(Color.red, Color.white, dispositivo);
					mainWindow.ListDisp2Model.addElement(lista);
				} else {
					lista = new ListItem(Color.white, Color.black, dispositivo);
					mainWindow.ListDisp2Model.addElement(lista);
				}

				contadorListaDisp2++;

			} else if (ArrayDispositivos[i].tipo >= 0 && i >= 500 && i < 750) {

				dispositivo = new String();
				dispositivo = ArrayDispositivos[i].linha
						+ "   "
						+ Formata3Casas(ArrayDispositivos[i].endereco)
						+ "   "
						+ StringTipos[ArrayDispositivos[i].tipo]
						+ "   "
						+ ArrayZonas.toArray()[ArrayDispositivos[i].zona];

				ArrayDisp3.add(dispositivo);
				if (ArrayDispositivos[i].inibido == true) {
					lista = new ListItem(Color.red, Color.white, dispositivo);
					mainWindow.ListDisp3Model.addElement(lista);
				} else {
					lista = new ListItem(Color.white, Color.black, dispositivo);
					mainWindow.ListDisp3Model.addElement(lista);
				}

				contadorListaDisp3++;

			}
			if (ArrayDispositivos[i].tipo >= 0 && i >= 750) {

				dispositivo = new String();
				dispositivo = ArrayDispositivos[i].linha
						+ "   "
						+ Formata3Casas(ArrayDispositivos[i].endereco)
						+ "   "
						+ StringTipos[ArrayDispositivos[i].tipo]
						+ "   "
						+ ArrayZonas.toArray()[ArrayDispositivos[i].zona];

				ArrayDisp4.add(dispositivo);
				if (ArrayDispositivos[i].inibido == true) {
					lista = new ListItem(Color.red, Color.white, dispositivo);
					mainWindow.ListDisp4Model.addElement(lista);
				} else {
					lista = new ListItem(Color.white, Color.black, dispositivo);
					mainWindow.ListDisp4Model.addElement(lista);
				}

				contadorListaDisp4++;
			}

		}

		mainWindow.setLblDispositivoCounter1("Dispositivo 000/"
				+ Formata3Casas(contadorListaDisp1));
		mainWindow.setLblDispositivoCounter2("Dispositivo 000/"
				+ Formata3Casas(contadorListaDisp2));
		mainWindow.setLblDispositivoCounter3("Dispositivo 000/"
				+ Formata3Casas(contadorListaDisp3));
		mainWindow.setLblDispositivoCounter4("Dispositivo 000/"
				+ Formata3Casas(contadorListaDisp4));
		mainWindow.setLblDispositivoCounterTotal2(Formata4Casas(contadorListaDisp1
				+ contadorListaDisp2
				+ contadorListaDisp3
				+ contadorListaDisp4));

		if ((contadorListaDisp1 + contadorListaDisp2 + contadorListaDisp3 + contadorListaDisp4) <= 0 || ComSelecionada == false) {
			mainWindow.btnEnviar.setEnabled(false);
		} else {
			mainWindow.btnEnviar.setEnabled(true);
		}

	}

	// => Arquivo
	// Abre arquivo .fp1
	private static void AbreArquivo() throws IOException {
		Object[] pacote;
		JFileChooser fc = new JFileChooser(new File("."));
		fc.addChoosableFileFilter(new Fp1FileFilter());
		fc.showOpenDialog(mainWindow);
		FileName = fc.getSelectedFile();

		if (FileName.isFile()) {

			pacote = packagemanager.TraduzPacote(filemanager
					.AbreArquivo(FileName));
			ArrayZonas = (ArrayList<String>) pacote[1];
			ListaZonas.setListData(ArrayZonas.toArray());

			ArrayDispositivos = (Dispositivo[]) pacote[0];

			ImprimeListasDispositivos();

			mainWindow.getProgressbarEnviar().setValue(0);
			mainWindow.getProgressbarReceber().setValue(0);

		}
	}

	// Guarda arquivo .fp1
	private static void SalvaArquivo() throws IOException {

		if (FileName.length() <= 1) {
			JFileChooser fc = new JFileChooser(new File("."));
			fc.addChoosableFileFilter(new Fp1FileFilter());
			fc.showSaveDialog(mainWindow);
			String arquivo = fc.getSelectedFile().toString();
			// Remove a extensao do nome, se houver, antes de acrescentar .fp1
			int ponto = arquivo.lastIndexOf('.');
			if (ponto > arquivo.lastIndexOf(File.separatorChar)) {
				arquivo = arquivo.substring(0, ponto);
			}
			FileName = new File(arquivo + ".fp1");
		}

		filemanager.SalvaArquivo(FileName,
				packagemanager.CriaPacote(ArrayZonas, ArrayDispositivos));
		erroWindow.MsgBox("Sucesso", "Arquivo salvo com sucesso.");
	}
}
