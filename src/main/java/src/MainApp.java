/*
 * Runs a desktop tool that edits, stores and transfers the device and zone set-up of a central
 * unit. A startup window picks the desktop or PDA set of windows, and the MainApp constructor then
 * binds that main window's lists, progress bars and buttons to shared static state. The data is a
 * 1000-slot device array, split into four blocks of 250 by line, plus a list of zone names that
 * devices refer to by index. File loads, serial receives, spreadsheet imports and most edits
 * replace or change that state and then call ImprimeListasDispositivos to rebuild the four visible
 * lists and their counters. Whether FP1.txt exists in the working directory decides whether four
 * lines or only one are offered and counted.
 */
package src;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileSystemView;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import serial.SerialComm;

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

    private SerialComm serial = new SerialComm();
    /**
     * Assigned by TelaWindowsSelecionada or TelaPdaSelecionada before the MainApp constructor
     * runs. The constructor reads its lists and buttons, so that order is required.
     */
    private static AbstractWindow mainWindow;
    private static StartupWindow TelaInicial;
    private static AbstractZonaWindow zonaWindow;
    private static AbstractDispositivoWindow dispositivoWindow;
    private static AboutWindow aboutWindow;
    /**
     * Used for error messages and for success messages, through MsgBox.
     */
    public static AbstractErrorWindow erroWindow;
    private static GerenciadorPacotes packagemanager;
    private static GerenciadorSerial serialmanager;
    private static GerenciadorArquivos filemanager;
    /**
     * Port names as returned by VerificaPortas, kept in the same order as ListCom so a selected
     * index maps straight to a name. After a successful receive or detection, it is cut down to
     * the one port that answered.
     */
    private static ArrayList<String> ArrayCom;
    /**
     * Zone names. Each Dispositivo.zona is an index into this list, so removing or reordering
     * entries must shift the device indices to match, as btnRemoverZona_mouseClicked does.
     */
    private static ArrayList<String> ArrayZonas;
    private static ArrayList<String> ArrayDisp1;
    private static ArrayList<String> ArrayDisp2;
    private static ArrayList<String> ArrayDisp3;
    private static ArrayList<String> ArrayDisp4;
    private static JList ListaCom;
    private static JList ListaDisp1;
    private static JList ListaDisp2;
    private static JList ListaDisp3;
    private static JList ListaDisp4;
    private static JList ListaZonas;
    public static JProgressBar ProgressEnviar;
    public static JProgressBar ProgressReceber;
    /**
     * Becomes true once the user selects a port. btnReceber_mouseClicked only reads from the
     * central when it is set, and ImprimeListasDispositivos only enables Enviar when it is set.
     */
    private static boolean ComSelecionada;
    /**
     * Position of the zone being edited or removed. btnModificarZona_mouseClicked sets it before
     * opening the dialog, and ModificarZona later overwrites that entry.
     */
    private static int indexZonas;
    /**
     * Number of devices shown in each list. ImprimeListasDispositivos recomputes these, and the
     * selection labels show them as totals.
     */
    private static int contadorListaDisp1;
    private static int contadorListaDisp2;
    private static int contadorListaDisp3;
    private static int contadorListaDisp4;
    /**
     * Shows which device list has a selection: 0 means none, 1 to 4 name the list. Each rebuild of
     * the lists resets it to 0. The modify, remove and inhibit handlers refuse to act while it is
     * 0.
     */
    private static int listaSelecionada;
    private static Dispositivo[] ArrayDispositivos;
    /**
     * The current project file. An empty path makes SalvaArquivo ask for a name.
     */
    private static File FileName;
    /**
     * Started in the constructor when at least one port exists. It is terminated before sending
     * and receiving and after a central is detected.
     */
    private static ThreadSerial serialportlistener;
    /**
     * Checked each time it is needed, not once at startup, so adding or removing the file changes
     * the number of offered lines without a restart.
     */
    private static File fArqModelo1  = new File("FP1.txt");
    
    private static String [] StringLinhas2 = {
			"1",
	};
    
    /**
     * Line choices offered when FP1.txt is present. The import also checks spreadsheet line
     * numbers against these.
     */
    private static String [] StringLinhas = {
			"1",
			"2",
			"3",
			"4",
	};
	
	/**
	 * Dispositivo.tipo is an index into this array, so reordering it changes which name every
	 * stored device shows. Entries are padded to nine characters so the list columns line up.
	 * Import and export compare and write them trimmed and in upper case.
	 */
	private static String [] StringTipos = {
			"FUMACA_F ",
			"FUMACA_I ",
			"TERMICO  ",
			"A.MANUAL ",
			"CONTATO  ",
			"GAS_COMB ",
			"GAS_TOXC ",
			"CHAMA    ",
			"ANUN.REM ",
			"FUMACA_M ",
	};
    
    /**
     * Template workbook, looked up relative to the working directory. Export copies it to the
     * chosen destination and fills the copy, so the template itself is never written.
     */
    private static String arquivo_padrao = "FP1ou2_Default.gevi";

    /**
     * Only TelaWindowsSelecionada stores the instance here. TelaPdaSelecionada builds one without
     * keeping it.
     */
    private static MainApp mainApp;
    
    /**
     * Only shows the startup window. The rest of the set-up happens in TelaWindowsSelecionada or
     * TelaPdaSelecionada, which build the windows and then the MainApp instance.
     */
    public static void main(String[] args) { 
        TelaInicial = new StartupWindow();
        TelaInicial.setVisible(true);
    }
    
    /**
     * Any exception is swallowed, so the refresh fails silently, for example when the serial
     * library lacks the private field or method reached by reflection.
     */
    public static void refreshComPorts() {
        try {
        // Limpa a lista de portas em cache e recarrega o driver para que as portas sejam detectadas novamente.
        Field masterIdList_Field = CommPortIdentifier.class.getDeclaredField("masterIdList");
        masterIdList_Field.setAccessible(true);
        masterIdList_Field.set(null, null);
        // The driver properties path is built under the running JRE's lib directory.
        String temp_string = System.getProperty("java.home") + File.separator + "lib" + File.separator + "javax.comm.properties";
        Method loadDriver_Method = CommPortIdentifier.class.getDeclaredMethod("loadDriver", new Class[] {String.class});
        loadDriver_Method.setAccessible(true);
        loadDriver_Method.invoke(null, new Object[] {temp_string});
        } catch (Exception e) {
        }
    }
    
    /**
     * Desktop set-up: creates all five windows, including the About window, hides the startup
     * window and only then constructs MainApp, whose constructor depends on mainWindow already
     * being set.
     */
    public static void TelaWindowsSelecionada () {
        mainWindow = new MainWindow();
        zonaWindow = new AdicionarZonaWindow();
        dispositivoWindow = new AdicionaDispositivoWindow();
        erroWindow = new ErrorWindow();
        aboutWindow = new AboutWindow();
        TelaInicial.setVisible(false);
        mainApp = new MainApp();
    }
    
    /**
     * PDA variant of TelaWindowsSelecionada, using the PDA window classes. The MainApp instance is
     * created for its constructor's side effects and is not stored.
     */
    public static void TelaPdaSelecionada () {
        mainWindow = new MainPalmWindow();
        zonaWindow = new AdicionarZonaPdaWindow();
        dispositivoWindow = new AdicionaDispositivoPdaWindow();
        erroWindow = new ErrorPdaWindow();
        TelaInicial.setVisible(false);
        new MainApp();  
    }
    
    /**
     * Resets all shared static state, binds the main window's components, scans the serial ports
     * and finally shows the window. Calling it again discards the current zones and devices.
     */
    public MainApp() {
        packagemanager = new GerenciadorPacotes();
        serialmanager = new GerenciadorSerial();
        filemanager = new GerenciadorArquivos();
        ArrayZonas = new ArrayList<>();
        ArrayCom = new ArrayList<>();
        ArrayDisp1 = new ArrayList<>();
        ArrayDisp2 = new ArrayList<>();
        ArrayDisp3 = new ArrayList<>();
        ArrayDisp4 = new ArrayList<>();
        // Filling every slot with an empty device (tipo -1) lets later code read .tipo, .zona and
        // .inibido without null checks.
        ArrayDispositivos = new Dispositivo[1000];
        for (int i = 0; i < ArrayDispositivos.length; i++) {
            ArrayDispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
        }
        listaSelecionada = 0;
        // An empty path makes the first Save ask for a file name.
        FileName = new File("");
        serialportlistener = new ThreadSerial();
        for (int i = 0; i < 1000; i++) {
            ArrayDispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
        }
        // Both transfer buttons start disabled. Receber is enabled by ListCom_ValueSelected, and
        // Enviar by ImprimeListasDispositivos once devices exist and a port is chosen.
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
        // VerificaPortas replaces the empty list created above.
        ArrayCom = serialmanager.VerificaPortas();
        ListaCom.setListData(ArrayCom.toArray());
        // With exactly one port, it is selected automatically so the user need not pick it.
        if (ArrayCom.size() > 0) {
            if (ArrayCom.size() == 1) {
                ListaCom.setSelectedIndex(0);
            }
            // The listener starts only when at least one port exists. With none, only a console
            // message is printed.
            serialportlistener.init();
        } else {
            System.out.println("Não foi detectada nenhuma porta COM");
        }
        mainWindow.setVisible(true);
    }

    /**
     * Clears devices and zones, resets both progress bars and rebuilds the lists. FileName is left
     * as it is, so a later Save writes to the current project file without asking.
     */
    public static void btnNew_mouseClicked () {
        ArrayDispositivos = new Dispositivo[1000];
        for (int i = 0; i < ArrayDispositivos.length; i++) {
            ArrayDispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
        }
        mainWindow.getProgressbarEnviar().setValue(0);       
        mainWindow.getProgressbarReceber().setValue(0);       
        ArrayZonas = new ArrayList<>();
        ListaZonas.setListData(ArrayZonas.toArray());
        ImprimeListasDispositivos();
    }
    
    public static void btnOpen_mouseClicked (MouseEvent e) throws IOException {
        AbreArquivo();
    }
    
    public static void btnSave_mouseClicked (MouseEvent e) throws IOException {
        SalvaArquivo();
    }
    
    /**
     * Clearing FileName forces SalvaArquivo to show the chooser, even when a project file is
     * already open.
     */
    public static void btnSaveAs_mouseClicked (MouseEvent e) throws IOException {
        FileName = new File("");
        SalvaArquivo();
    }
    
    public static void btnHelp_mouseClicked (MouseEvent e) {
        String path = (System.getProperty("user.dir") + "/Manual/manual.htm");
        path = path.replace("\\", "/");
        path = path.replace(" ", "%20");
        try {
            java.awt.Desktop.getDesktop().browse(new java.net.URI("file:///" + path));
        } catch (java.io.IOException e1) {
            e1.printStackTrace();
        } catch (java.net.URISyntaxException e1) {
            e1.printStackTrace();
        }
    }
    
    public static void btnEnviar_mouseClicked () throws IOException, UnsupportedCommOperationException, InterruptedException, NoSuchPortException, PortInUseException {
        // Stops the listener first so it does not hold the port this method opens.
        serialportlistener.terminate();
        //Opção Enviar Dados da tela para e Central
        Object[] options = { "Sim", "Não" };
        // The dialog returns the index into options, so 0 is "Sim". The default button is "Não".
        int resposta = JOptionPane.showOptionDialog( null , "Os dados já existentes na Central serão sobrescritos. Prosseguir?", "Atenção", 
                                                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]); 
        if(resposta == 0)
        {
            mainWindow.btnReceber.setEnabled(false);
            ProgressReceber.setValue(0);       
            mainWindow.btnEnviar.setEnabled(false);
            // Sends on the port selected in ListCom. CriaPacote builds the packet from the current
            // zones and device array.
            serialmanager.AbreComm(ArrayCom.get(mainWindow.ListCom.getSelectedIndex()).toString());
            try {
                serialmanager.EnviaPacote(packagemanager.CriaPacote(ArrayZonas, ArrayDispositivos));
            } finally {
                // Closes the port whether or not sending threw.
                serialmanager.FechaComm();
            }
            // These re-enables run only after a normal return. An exception from AbreComm or
            // EnviaPacote propagates and leaves both buttons disabled.
            mainWindow.btnEnviar.setEnabled(true);
            ProgressEnviar.setValue(0);
            mainWindow.btnReceber.setEnabled(true);
        }
    }
    
    /**
     * Reads zones and devices from the central, trying each port at most once, starting with the
     * selected one. The received packet replaces the current state even when it carries the
     * failure marker, and on failure the screen is then reset through btnNew_mouseClicked.
     */
    public static void btnReceber_mouseClicked () throws IOException, InterruptedException, UnsupportedCommOperationException, TooManyListenersException, NoSuchPortException, PortInUseException {
        Object[] pacote;
        serialportlistener.terminate();
        mainWindow.btnReceber.setEnabled(false);
        ProgressReceber.setValue(10);
        ProgressReceber.setToolTipText("10%");
        if (ComSelecionada) {
            String ComPort = new String();
            int indexselecionado = mainWindow.ListCom.getSelectedIndex();
            int indexoriginal = indexselecionado;
            ProgressReceber.setValue(5);
            // Worked trace with 3 ports and port 1 selected: i=0 tries port 1; on failure
            // indexselecionado becomes 0. i=1 tries port 0; on failure i equals the original
            // index, so it jumps to 2 and port 2 is next. i=3 tries port 2, then the loop ends at
            // i=4. The ports tried are 1, 0, 2.
            for (int i = 0; i < (ArrayCom.size() + 1); i++) {
                serialmanager.AbreComm(ArrayCom.get(indexselecionado).toString());
                try {
                    // FechaComm in finally frees the port before the next attempt, even if
                    // receiving or parsing throws.
                    pacote = packagemanager.TraduzPacote(serialmanager.RecebePacote());
                } finally {
                    serialmanager.FechaComm();
                }
                ProgressReceber.setValue(ProgressReceber.getValue() + 5);
                // The parsed packet carries devices at index 0 and zones at index 1, the same
                // layout AbreArquivo, CentralDetectada and ImportarArquivo use.
                ArrayZonas = (ArrayList<String>)pacote[1];
                ArrayDispositivos = (Dispositivo[])pacote[0];
                // A first zone entry equal to the failure marker means this port gave no valid
                // packet, so the loop moves on to the next index.
                if (ArrayZonas.get(0).toString() == "FALHOU AO RECEBER O PACOTE") {
                    if (i == indexoriginal) {
                        i++;
                    }
                    indexselecionado = i;
                } else {
                    ComPort = ArrayCom.get(indexselecionado).toString();
                    break;
                }
            }
            // On success, the port list shrinks to the port that answered and that port is
            // selected.
            if (ArrayZonas.get(0).toString() != "FALHOU AO RECEBER O PACOTE" && ArrayZonas.size() > 0) {
                ArrayCom.clear();
                ArrayCom.add(ComPort);
                ListaCom.setListData(ArrayCom.toArray());
                ListaCom.setSelectedIndex(0);
                ListaZonas.setListData(ArrayZonas.toArray());
                ImprimeListasDispositivos();
                JOptionPane.showMessageDialog(null, "Os dados foram lidos da Central com sucesso", "Dados lidos", JOptionPane.WARNING_MESSAGE);
            } else {
                erroWindow.MsgBox("Erro", "Erro ao receber dados.");
                btnNew_mouseClicked();
            }
        }
        // Enviar is enabled here even when no port was selected or the receive failed.
        mainWindow.btnEnviar.setEnabled(true);
        ProgressReceber.setValue(0);
    }
    
    public static void btnAdicionarZona_mouseClicked (MouseEvent e) {
        // Only one zone dialog is open at a time. The chosen name is applied through AdicionarZona
        // or ModificarZona.
        if (!zonaWindow.isVisible()) {
            zonaWindow.AbreJanela();
        }  
    }
    
    public static void btnModificarZona_mouseClicked (MouseEvent e) {
        // A zone must be selected and the dialog closed. If the dialog is already open, the error
        // message is shown as well.
        if (!zonaWindow.isVisible() && ArrayZonas.size() > 0 && !mainWindow.ListZonas.isSelectionEmpty()) {
            String zonaselecionada = ListaZonas.getSelectedValue().toString();
            // Stored before the dialog opens so that ModificarZona knows which entry to overwrite.
            indexZonas = ListaZonas.getSelectedIndex();
            zonaWindow.AbreJanela(zonaselecionada);
        } else {
            erroWindow.MsgBox("Erro", "Por favor selecione um Local");
        }
    }
    
    public static void btnRemoverZona_mouseClicked (MouseEvent e) {
        if (ArrayZonas.size() > 0 && !mainWindow.ListZonas.isSelectionEmpty()) {
            indexZonas = ListaZonas.getSelectedIndex();
            boolean zonausada = false;
            // Empty slots have zona -1, so they never match a selected index of 0 or more. All
            // 1000 slots are scanned.
            for (int i = 0; i < ArrayDispositivos.length; i++) {
                if (ArrayDispositivos[i].zona == indexZonas) {
                    zonausada = true;
                }
            }
            if (!zonausada) {
                ArrayZonas.remove(indexZonas);
                //os dispositivos dos locais seguintes passam ao indice anterior
                for (int i = 0; i < ArrayDispositivos.length; i++) {
                    // Example: with zones [A, B, C], removing B (index 1) turns every zona 2 into
                    // 1, so devices in C still point at C.
                    if (ArrayDispositivos[i].zona > indexZonas) {
                        ArrayDispositivos[i].zona--;
                    }
                }
                // Only the zone list is redrawn. The device lists are not rebuilt here, because no
                // device's zone name changes.
                ListaZonas.setListData(ArrayZonas.toArray());
            } else {
                erroWindow.MsgBox("Erro", "O local não pode ser excluído, pois está sendo utilizado por um ou mais dispositivos.");
            }
        } else {
            erroWindow.MsgBox("Erro", "Por favor, selecione um local");
        }
    }
    
    public static void btnAdicionarDispositivo_mouseClicked (MouseEvent e) {
    	boolean temFP1 = fArqModelo1.exists();
    	
        // A device needs a zone to point at, so at least one zone must exist. The dialog is not
        // opened twice.
        if (ArrayZonas.size() != 0 && !dispositivoWindow.isVisible()) {
            String[] StringZonas = new String[ArrayZonas.size()];
            StringZonas = ArrayZonas.toArray(StringZonas);
            if(temFP1)
            {
            	System.out.println("StringLinhas");
                dispositivoWindow.AbreJanela(StringLinhas, StringTipos, StringZonas);
            }
            else
            {
            	dispositivoWindow.AbreJanela(StringLinhas2, StringTipos, StringZonas);
            }
        } else {
            erroWindow.MsgBox("Erro", "Para adicionar um dispositivo, deve existir no mínimo um local válido.");
        }
    }
    
    public static void btnModificarDispositivo_mouseClicked (MouseEvent e) {
    	boolean temFP1 = fArqModelo1.exists();
    	
        // Requires at least one zone, a closed dialog and a device selected in one of the four
        // lists.
        if (ArrayZonas.size() != 0 && !dispositivoWindow.isVisible() && listaSelecionada != 0) {
            String linhaselecionada;
            // The lists are checked in order 1 to 4. The selection handlers clear the other three
            // lists, so at most one of them holds a selection.
            if (!ListaDisp1.isSelectionEmpty()) {
                linhaselecionada = ArrayDisp1.get(mainWindow.ListDispositivos1.getSelectedIndex()).toString();
            } else if (!ListaDisp2.isSelectionEmpty()) {
                linhaselecionada = ArrayDisp2.get(mainWindow.ListDispositivos2.getSelectedIndex()).toString();
            } else if (!ListaDisp3.isSelectionEmpty()) {
                linhaselecionada = ArrayDisp3.get(mainWindow.ListDispositivos3.getSelectedIndex()).toString();
            } else if (!ListaDisp4.isSelectionEmpty()) {
                linhaselecionada = ArrayDisp4.get(mainWindow.ListDispositivos4.getSelectedIndex()).toString();
            } else {
                linhaselecionada = new String();
            }
            // Display strings look like "2   007   TERMICO     zone". Splitting on three spaces
            // gives the line in field 0 and the zero-padded address in field 1.
            String linhadividida[] = linhaselecionada.split("   ");
            // Example: "2   007 ..." gives (7 - 1) + (2 - 1) * 250 = 256. parseInt reads "007" as
            // 7.
            Dispositivo dispositivo = ArrayDispositivos[(Integer.parseInt(linhadividida[1]) - 1) + (Integer.parseInt(linhadividida[0]) - 1) * 250];
            String[] StringZonas = new String[ArrayZonas.size()];
            StringZonas = ArrayZonas.toArray(StringZonas);
            if(temFP1)
            {
                // Opens the dialog pre-filled with the stored line, address, type index, zone
                // index and inhibit flag.
                dispositivoWindow.AbreJanela(StringLinhas, StringTipos, StringZonas, dispositivo.linha, dispositivo.endereco, dispositivo.tipo, dispositivo.zona, dispositivo.inibido);
            }
            else
            {
            	dispositivoWindow.AbreJanela(StringLinhas2, StringTipos, StringZonas, dispositivo.linha, dispositivo.endereco, dispositivo.tipo, dispositivo.zona, dispositivo.inibido);
            }
        } else {
            erroWindow.MsgBox("Erro", "Por favor, selecione um dispositivo.");
        }
    }
    
    public static void btnRemoverDispositivo_mouseClicked (MouseEvent e) {
        // The same line and address parsing as in btnModificarDispositivo_mouseClicked finds the
        // slot.
        if (listaSelecionada != 0) {
            String linhaselecionada;
            if (!ListaDisp1.isSelectionEmpty()) {
                linhaselecionada = ArrayDisp1.get(mainWindow.ListDispositivos1.getSelectedIndex()).toString();
            } else if (!ListaDisp2.isSelectionEmpty()) {
                linhaselecionada = ArrayDisp2.get(mainWindow.ListDispositivos2.getSelectedIndex()).toString();
            } else if (!ListaDisp3.isSelectionEmpty()) {
                linhaselecionada = ArrayDisp3.get(mainWindow.ListDispositivos3.getSelectedIndex()).toString();
            } else if (!ListaDisp4.isSelectionEmpty()) {
                linhaselecionada = ArrayDisp4.get(mainWindow.ListDispositivos4.getSelectedIndex()).toString();
            } else {
                linhaselecionada = new String();
            }
            String linhadividida[] = linhaselecionada.split("   ");
            int endereco = (Integer.parseInt(linhadividida[1]) - 1) + (Integer.parseInt(linhadividida[0]) - 1) * 250;
            // Removing a device means putting an empty device back in its slot.
            ArrayDispositivos[endereco] = new Dispositivo(-1, -1, -1, -1, false);
            ImprimeListasDispositivos();
            // Redundant after the rebuild, which already resets it, but it keeps this method's
            // result independent of that.
            listaSelecionada = 0;
        } else {
            erroWindow.MsgBox("Erro", "Por favor, selecione um dispositivo.");
        }
    }
    
    public static void btnInibirDispositivo_mouseClicked (MouseEvent e) {
        if (listaSelecionada != 0) {
            // The list position is kept so the same row can be selected again after the rebuild.
            int index = 0;
            String linhaselecionada;
            if (!ListaDisp1.isSelectionEmpty()) {
                index = mainWindow.ListDispositivos1.getSelectedIndex();
                linhaselecionada = ArrayDisp1.get(index).toString();
            } else if (!ListaDisp2.isSelectionEmpty()) {
                index = mainWindow.ListDispositivos2.getSelectedIndex();
                linhaselecionada = ArrayDisp2.get(index).toString();
            } else if (!ListaDisp3.isSelectionEmpty()) {
                index = mainWindow.ListDispositivos3.getSelectedIndex();
                linhaselecionada = ArrayDisp3.get(index).toString();
            } else if (!ListaDisp4.isSelectionEmpty()) {
                index = mainWindow.ListDispositivos4.getSelectedIndex();
                linhaselecionada = ArrayDisp4.get(index).toString();
            } else {
                linhaselecionada = new String();
            }
            String linhadividida[] = linhaselecionada.split("   ");
            int endereco = (Integer.parseInt(linhadividida[1]) - 1) + (Integer.parseInt(linhadividida[0]) - 1) * 250;
            // The flag is flipped by creating a new Dispositivo with the other fields copied,
            // rather than by assigning inibido.
            if (ArrayDispositivos[endereco].inibido) {
                ArrayDispositivos[endereco] = new Dispositivo(ArrayDispositivos[endereco].linha, ArrayDispositivos[endereco].endereco, ArrayDispositivos[endereco].tipo, ArrayDispositivos[endereco].zona, false);                
            } else {
                ArrayDispositivos[endereco] = new Dispositivo(ArrayDispositivos[endereco].linha, ArrayDispositivos[endereco].endereco, ArrayDispositivos[endereco].tipo, ArrayDispositivos[endereco].zona, true);                
            }
            // The rebuild clears every selection. Toggling changes neither which devices are
            // listed nor their order, so the saved position still names the same device, and the
            // block below selects it again in the list for its line.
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
        } else {
            erroWindow.MsgBox("Erro", "Por favor, selecione um dispositivo.");
        }
    }
    
    /**
     * Same reset as btnNew_mouseClicked. FileName is kept.
     */
    public static void MenuItemNovo_mouseClicked (ActionEvent e) {
        ArrayDispositivos = new Dispositivo[1000];
        for (int i = 0; i < ArrayDispositivos.length; i++) {
            ArrayDispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
        }
        mainWindow.getProgressbarEnviar().setValue(0);       
        mainWindow.getProgressbarReceber().setValue(0);       
        ArrayZonas = new ArrayList<>();
        ListaZonas.setListData(ArrayZonas.toArray());
        ImprimeListasDispositivos();
    }
    
    public static void MenuItemAbrir_mouseClicked (ActionEvent e) throws IOException {
        AbreArquivo();        
    }
    
    public static void MenuItemSalvar_mouseClicked (ActionEvent e) throws IOException {
        SalvaArquivo();
    }
    
    public static void MenuItemSalvarComo_mouseClicked (ActionEvent e) throws IOException {
        // Clearing FileName forces SalvaArquivo to ask for a new name.
        FileName = new File("");
        SalvaArquivo();
    }
    
    public static void MenuItemImportar_mouseClicked (ActionEvent e) throws IOException {
        ImportarArquivo();  
        System.out.println("Finalização importacão.");
    }
    
    public static void MenuItemExportar_mouseClicked (ActionEvent e) throws IOException {
        ExportarArquivo();  
    }
    
    public static void MenuItemFechar_mouseClicked (ActionEvent e) {
        // Exits at once, without saving and without closing any open port.
        System.exit(0);
    }
    
    public static void MenuItemAjuda_mouseClicked (ActionEvent e) {
        String path = (System.getProperty("user.dir") + "/Manual/manual.htm");
        path = path.replace("\\", "/");
        path = path.replace(" ", "%20");
        try {
            java.awt.Desktop.getDesktop().browse(new java.net.URI("file:///" + path));
        } catch (java.io.IOException e1) {
            e1.printStackTrace();
        } catch (java.net.URISyntaxException e1) {
            e1.printStackTrace();
        }
    }
    
    public static void MenuItemSobre_mouseClicked (ActionEvent e) {
        aboutWindow.AbreJanela();
    }

    /**
     * Selecting a port enables Receber and marks a port as chosen. The rebuild then enables Enviar
     * if any device is listed.
     */
    public static void ListCom_ValueSelected(ListSelectionEvent e) throws NoSuchPortException, PortInUseException, IOException, UnsupportedCommOperationException {
        mainWindow.btnReceber.setEnabled(true);
        ComSelecionada = true;
        ImprimeListasDispositivos();
    }
    
    /**
     * Clears the selection in lists 2 to 4 so at most one list holds a selection, which the device
     * handlers rely on. The label shows the 1-based position out of the list total; the 3rd of 12
     * devices shows "Dispositivo 003/012".
     */
    public static void ListaDispositivos1Selecionada (ListSelectionEvent e) {
        int index = mainWindow.ListDispositivos1.getSelectedIndex();
        ListaDisp2.clearSelection();
        ListaDisp3.clearSelection();
        ListaDisp4.clearSelection();
        ListaDisp1.setSelectedIndex(index);
        listaSelecionada = 1;
        mainWindow.setLblDispositivoCounter1("Dispositivo " + Formata3Casas(ListaDisp1.getSelectedIndex() + 1) + "/" + Formata3Casas(contadorListaDisp1));
    }
    
    public static void ListaDispositivos2Selecionada (ListSelectionEvent e) {
        int index = ListaDisp2.getSelectedIndex();
        ListaDisp1.clearSelection();
        ListaDisp3.clearSelection();
        ListaDisp4.clearSelection();
        ListaDisp2.setSelectedIndex(index);
        listaSelecionada = 2;
        mainWindow.setLblDispositivoCounter2("Dispositivo " + Formata3Casas(ListaDisp2.getSelectedIndex() + 1) + "/" + Formata3Casas(contadorListaDisp2));
    }
    
    public static void ListaDispositivos3Selecionada (ListSelectionEvent e) {
        int index = ListaDisp3.getSelectedIndex();
        ListaDisp1.clearSelection();
        ListaDisp2.clearSelection();
        ListaDisp4.clearSelection();
        ListaDisp3.setSelectedIndex(index);
        listaSelecionada = 3;
        mainWindow.setLblDispositivoCounter3("Dispositivo " + Formata3Casas(ListaDisp3.getSelectedIndex() + 1) + "/" + Formata3Casas(contadorListaDisp3));
    }
    
    public static void ListaDispositivos4Selecionada (ListSelectionEvent e) {
        int index = ListaDisp4.getSelectedIndex();
        ListaDisp1.clearSelection();
        ListaDisp2.clearSelection();
        ListaDisp3.clearSelection();
        ListaDisp4.setSelectedIndex(index);
        listaSelecionada = 4;
        mainWindow.setLblDispositivoCounter4("Dispositivo " + Formata3Casas(ListaDisp4.getSelectedIndex() + 1) + "/" + Formata3Casas(contadorListaDisp4));
    }
    
    public static void ListZonas_ValueSelected (ListSelectionEvent e) {
        
    }
    
    /**
     * Adds a zone if there are fewer than 125 and no existing name matches exactly, case included.
     * The device lists are then rebuilt.
     */
    public static void AdicionarZona (String zona) {
        if (ArrayZonas.size() < 125) {
            boolean zonaexistente = false;
            for (int i = 0; i < ArrayZonas.size(); i++) {
                if (zona.contentEquals(ArrayZonas.toArray()[i].toString())) {
                    zonaexistente = true;                    
                }
            }
            if (!zonaexistente) {
                ArrayZonas.add(zona);
                ListaZonas.setListData(ArrayZonas.toArray());
                ImprimeListasDispositivos();
            } else {
                erroWindow.MsgBox("Erro", "Local já existe.");
            }
        } else {
            erroWindow.MsgBox("Erro", "Você só pode adicionar no máximo 125 locais.");
        }
    }
    
    /**
     * Renames the zone at indexZonas. The duplicate check covers every entry, including the one
     * being edited, so saving an unchanged name is rejected as existing. The dialog closes only on
     * success, so the user can correct the name and try again.
     */
    public static void ModificarZona (String zona) {
        boolean zonaexistente = false;
        for (int i = 0; i < ArrayZonas.size(); i++) {
            if (zona.contentEquals(ArrayZonas.toArray()[i].toString())) {
                zonaexistente = true;                
            }
        }
        if (!zonaexistente) {
            // Devices keep their zona index, so after the rename they show the new name.
            ArrayZonas.set(indexZonas, zona);
            ListaZonas.setListData(ArrayZonas.toArray());
            zonaWindow.FechaJanela();
            ImprimeListasDispositivos();
        } else {
            erroWindow.MsgBox("Erro", "Zona já existe.");
        }
    }
    
    public static void AdicionaDispositivo (int linha, int endereco, int tipo, int zona, boolean inib) {
        endereco = endereco + (linha - 1) * 250;
        // A slot with tipo of 0 or more is taken, so the add is refused.
        if (ArrayDispositivos[endereco - 1].tipo < 0) {
            ArrayDispositivos[endereco - 1] = new Dispositivo(linha, endereco - (linha - 1) * 250, tipo, zona, inib);
            ImprimeListasDispositivos();
        } else {
            erroWindow.MsgBox("Erro", "Dispositivo já existe.");
        }
    }
    
    /**
     * Overwrites the slot for the given line and address without the occupancy check
     * AdicionaDispositivo makes.
     */
    public static void ModificaDispositivo (int linha, int endereco, int tipo, int zona, boolean inib) {
        endereco = endereco + (linha - 1) * 250;
        Dispositivo disp = new Dispositivo(linha, endereco - (linha - 1) * 250, tipo, zona, inib);
        ArrayDispositivos[endereco - 1] = disp;
        int selecao;
        
        // The rebuild empties the lists, so the selected position in the list for this line is
        // read first and restored afterwards.
        switch (linha) {
            case 1: selecao = ListaDisp1.getSelectedIndex(); break;
            case 2: selecao = ListaDisp2.getSelectedIndex(); break;
            case 3: selecao = ListaDisp3.getSelectedIndex(); break;
            case 4: selecao = ListaDisp4.getSelectedIndex(); break;
            default: selecao = 0;
        }
        ImprimeListasDispositivos();
        
        switch (linha) {
            case 1: ListaDisp1.setSelectedIndex(selecao); break;
            case 2: ListaDisp2.setSelectedIndex(selecao); break;
            case 3: ListaDisp3.setSelectedIndex(selecao); break;
            case 4: ListaDisp4.setSelectedIndex(selecao); break;
        }

    }
 
    /**
     * Opens the given port, sends the start command, parses the reply and replaces zones, devices
     * and the port list with what the central returned. If the port does not exist, the error is
     * logged and the current state is kept. The port is closed in finally even if sending or
     * parsing fails. The listener is stopped at the end.
     */
    public static void CentralDetectada(String portaserial) throws IOException, InterruptedException, UnsupportedCommOperationException, PortInUseException {
        try {
            serialmanager.AbreComm(portaserial);
        } catch (NoSuchPortException ex) {
            System.out.println("Erro Central "+portaserial);
            Logger.getLogger(MainApp.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }
        Object[] pacote;
        try {
            serialmanager.EnviaStartCentral();
            pacote = packagemanager.TraduzPacote(serialmanager.RecebePacote());
        } finally {
            serialmanager.FechaComm();
        }
        // Packet layout: devices at index 0, zones at index 1.
        ArrayZonas = (ArrayList)pacote[1];
        ArrayDispositivos = (Dispositivo[])pacote[0];
        // The port list is cut down to the port where the central answered, and that port is
        // selected.
        ArrayCom.clear();
        ArrayCom.add(portaserial);
        ListaCom.setListData(ArrayCom.toArray());
        ListaCom.setSelectedIndex(0);
        ListaZonas.setListData(ArrayZonas.toArray());
        ImprimeListasDispositivos();
        erroWindow.MsgBox("Sucesso", "O software detectou que a central está conectada e já fez as alteraçõees necessárias.");
        serialportlistener.terminate();
    }
    
    /**
     * Left-pads to three digits: 7 gives "007", 42 gives "042", 250 gives "250". Values of 100 or
     * more are returned unchanged.
     */
    private static String Formata3Casas(int endereco) {
        String enderecostring;
        if(endereco < 10) {
            enderecostring = "00" + endereco + "";
        } else if(endereco >= 10 && endereco < 100) {
            enderecostring = "0" + endereco + "";
            
        } else {
            enderecostring = endereco + "";
        }
       return enderecostring;
    }
    
    /**
     * Left-pads to four digits: 7 gives "0007", 37 gives "0037", 512 gives "0512".
     */
    private static String Formata4Casas(int endereco) {
        String enderecostring;
        if(endereco < 10) {
            enderecostring = "000" + endereco + "";
        } else if(endereco >= 10 && endereco < 100) {
            enderecostring = "00" + endereco + "";
        } else if(endereco >= 100 && endereco < 1000) {
            enderecostring = "0" + endereco;
        } else {
            enderecostring = endereco + "";
        }
        return enderecostring;
    }
    
    /**
     * Rebuilds the four device lists from ArrayDispositivos. Slots 0-249 go to list 1, 250-499 to
     * list 2, 500-749 to list 3 and 750-999 to list 4, always in slot order, so each list is
     * sorted by address. Every occupied device must have a tipo within StringTipos and a zona
     * within ArrayZonas, or building its display string throws.
     */
    private static void ImprimeListasDispositivos() {
    	boolean temFP1 = fArqModelo1.exists();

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
        // The string lists are kept parallel to the list models, because the handlers read the
        // selected text from them by index.
        ArrayDisp1.clear();
        ArrayDisp2.clear();
        ArrayDisp3.clear();
        ArrayDisp4.clear();
        for (int i = 0; i < ArrayDispositivos.length; i++) {
            if (ArrayDispositivos[i].tipo >= 0 && i < 250) {
                // Format: line, padded address, type name and zone name, separated by three
                // spaces. The handlers split on those spaces to recover the line and address.
                String dispositivo = ArrayDispositivos[i].linha + "   " + Formata3Casas(ArrayDispositivos[i].endereco) + "   " + StringTipos[ArrayDispositivos[i].tipo] + "   " + ArrayZonas.toArray()[ArrayDispositivos[i].zona];
                ArrayDisp1.add(dispositivo);
                ListItem lista;
                // Inhibited devices are built with red and white, others with white and black.
                if (ArrayDispositivos[i].inibido) {
                    lista = new ListItem(Color.red,Color.white,dispositivo);
                } else {
                    lista = new ListItem(Color.white,Color.black,dispositivo);
                }
                mainWindow.ListDisp1Model.addElement(lista);
                contadorListaDisp1++;
            } else if (ArrayDispositivos[i].tipo >= 0 && i >= 250 && i < 500) {
                String dispositivo = ArrayDispositivos[i].linha + "   " + Formata3Casas(ArrayDispositivos[i].endereco) + "   " + StringTipos[ArrayDispositivos[i].tipo] + "   " + ArrayZonas.toArray()[ArrayDispositivos[i].zona];
                ArrayDisp2.add(dispositivo);
                ListItem lista;
                if (ArrayDispositivos[i].inibido) {
                    lista = new ListItem(Color.red,Color.white,dispositivo);
                } else {
                    lista = new ListItem(Color.white,Color.black,dispositivo);
                }
                mainWindow.ListDisp2Model.addElement(lista);
                contadorListaDisp2++;
            } else if (ArrayDispositivos[i].tipo >= 0 && i >= 500 && i < 750) {
                String dispositivo = ArrayDispositivos[i].linha + "   " + Formata3Casas(ArrayDispositivos[i].endereco) + "   " + StringTipos[ArrayDispositivos[i].tipo] + "   " + ArrayZonas.toArray()[ArrayDispositivos[i].zona];
                ArrayDisp3.add(dispositivo);
                ListItem lista;
                if (ArrayDispositivos[i].inibido) {
                    lista = new ListItem(Color.red,Color.white,dispositivo);
                } else {
                    lista = new ListItem(Color.white,Color.black,dispositivo);
                }
                mainWindow.ListDisp3Model.addElement(lista);
                contadorListaDisp3++;
            }
            if (ArrayDispositivos[i].tipo >= 0 && i >= 750) {
                String dispositivo = ArrayDispositivos[i].linha + "   " + Formata3Casas(ArrayDispositivos[i].endereco) + "   " + StringTipos[ArrayDispositivos[i].tipo] + "   " + ArrayZonas.toArray()[ArrayDispositivos[i].zona];
                ArrayDisp4.add(dispositivo);
                ListItem lista;
                if (ArrayDispositivos[i].inibido) {
                    lista = new ListItem(Color.red,Color.white,dispositivo);
                } else {
                    lista = new ListItem(Color.white,Color.black,dispositivo);
                }
                mainWindow.ListDisp4Model.addElement(lista);
                contadorListaDisp4++;
            }
        }
        //as listas foram refeitas: nenhum dispositivo fica selecionado
        listaSelecionada = 0;
        // The selection is cleared, so each label shows position 000 over the new total.
        mainWindow.setLblDispositivoCounter1("Dispositivo 000/" + Formata3Casas(contadorListaDisp1));
        mainWindow.setLblDispositivoCounter2("Dispositivo 000/" + Formata3Casas(contadorListaDisp2));
        mainWindow.setLblDispositivoCounter3("Dispositivo 000/" + Formata3Casas(contadorListaDisp3));
        mainWindow.setLblDispositivoCounter4("Dispositivo 000/" + Formata3Casas(contadorListaDisp4));
        
        if(temFP1)
        {
        	mainWindow.setLblDispositivoCounterTotal2(Formata4Casas(contadorListaDisp1 + contadorListaDisp2+ contadorListaDisp3+ contadorListaDisp4));
        }
        else
        {
            contadorListaDisp2 = 0;
            contadorListaDisp3 = 0;
            contadorListaDisp4 = 0;
            mainWindow.setLblDispositivoCounterTotal2(Formata4Casas(contadorListaDisp1));
        }
        // Enviar is enabled only when at least one counted device exists and a port is chosen.
        if ((contadorListaDisp1 + contadorListaDisp2 + contadorListaDisp3 + contadorListaDisp4) > 0 && ComSelecionada) {
            mainWindow.btnEnviar.setEnabled(true);
        } else {
            mainWindow.btnEnviar.setEnabled(false);
        }
    }
    
    /**
     * Loads a project file chosen from the working directory and replaces zones and devices with
     * its parsed contents. Cancelling leaves everything unchanged.
     */
    private static void AbreArquivo() throws IOException {
        Object[] pacote;
        JFileChooser fc = new JFileChooser(new File("."));
        fc.addChoosableFileFilter(new Fp1FileFilter());
        if (fc.showOpenDialog(mainWindow) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // FileName is set before the isFile check, so a typed path that is not an existing file
        // loads nothing but still becomes the target of the next Save.
        FileName = fc.getSelectedFile();
        if (FileName.isFile()) {
            // The file's contents go through the same TraduzPacote parsing as serial packets:
            // devices at index 0, zones at index 1.
            pacote = packagemanager.TraduzPacote(filemanager.AbreArquivo(FileName));
            ArrayZonas = (ArrayList)pacote[1];
            ListaZonas.setListData(ArrayZonas.toArray());
            ArrayDispositivos = (Dispositivo[])pacote[0];
            ImprimeListasDispositivos();
            mainWindow.getProgressbarEnviar().setValue(0);       
            mainWindow.getProgressbarReceber().setValue(0);       
        }
    }
    
    private static void SalvaArquivo () throws IOException {
        // File.length() is the size on disk, 0 when the file does not exist. The chooser therefore
        // appears for the empty path set by New or Save As, and also when the current file is
        // missing or at most one byte long.
        if (FileName.length() <= 1) {
            JFileChooser fc = new JFileChooser(new File("."));
            fc.addChoosableFileFilter(new Fp1FileFilter());
            if (fc.showSaveDialog(mainWindow) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            String arquivo = fc.getSelectedFile().toString();
            // Remove a extensao do nome, se houver, antes de acrescentar .fp1
            int ponto = arquivo.lastIndexOf('.');
            // The dot counts only if it comes after the last separator. "C:\proj\central.txt"
            // becomes "C:\proj\central.fp1", but in "C:\my.dir\central" the dot is in a folder
            // name, so the result is "C:\my.dir\central.fp1".
            if (ponto > arquivo.lastIndexOf(File.separatorChar)) {
                arquivo = arquivo.substring(0, ponto);
            }
            arquivo += ".fp1";
            FileName = new File(arquivo);
        }
        // CriaPacote builds the file content from the current zones and device array.
        filemanager.SalvaArquivo(FileName, packagemanager.CriaPacote(ArrayZonas, ArrayDispositivos));
        erroWindow.MsgBox("Sucesso", "Arquivo salvo com sucesso.");
    }
     
    /**
     * Imports from an Excel workbook. Zones come from the first cell of each row of the third
     * sheet, and devices from rows 3 onward of the first sheet, as line, address, type, location
     * and inhibit columns. The first invalid value shows a message and stops the import.
     */
    private static void ImportarArquivo() throws IOException{
		String arq_xls = "";
        boolean temFP1 = fArqModelo1.exists();
        FileSystemView fsv = FileSystemView.getFileSystemView();
        // The chooser starts at the first file-system root and accepts only the three Excel
        // filters.
        JFileChooser fc = new JFileChooser(fsv.getRoots()[0]);
        fc.removeChoosableFileFilter(fc.getAcceptAllFileFilter()); //para nao aceitar o All Files
        fc.addChoosableFileFilter(new XlsFileFilter());
        fc.addChoosableFileFilter(new XlsxFileFilter());
        fc.addChoosableFileFilter(new XlsmFileFilter());
        String extensao = " ";
        int contador_linhas = 0;
        int contador_celulas = 0;
        int contador_zonas = 0;
        int laco = 0;
        String laco_str = "";
        boolean laco_ok = false;
        int endereco = 0;
        int endereco1 = 0, endereco2 = 0, endereco3 = 0, endereco4 = 0;
        String dispositivo = "";
        boolean tipo_ok = false;
        int tipo_dispositivo = 0;
        int localizacao = 0;
        boolean localiz_exist = false;
        String texto_inibir = "";
        boolean inibir = false;
        int contadordispositivos = 0;
        int posicaovetorlaco1 = 0;
        int posicaovetorlaco2 = 250;
        int posicaovetorlaco3 = 500;
        int posicaovetorlaco4 = 750;
        boolean final_dispositivos = false;
        boolean final_zonas = false;

        if (fc.showOpenDialog(mainWindow) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        //a planilha nao passa a ser o arquivo do projeto
        File FileName = fc.getSelectedFile();
		
        if (FileName.isFile()) {
            // The screen is cleared before any validation, so cancelling through an invalid file
            // or a rejected value leaves an empty project.
            LimpaTela(); //limpa tela antes de importar dados.
	        
	        System.out.println("Valida se o arquivo é excel");
	        arq_xls = FileName.getName();
	        // The dot must be neither first nor last. "plan.XLSX" gives "xlsx", while ".xls" keeps
	        // the placeholder " " and is rejected.
	        int i = arq_xls.lastIndexOf('.');
	        if (i > 0 &&  i < arq_xls.length() - 1) {
	            extensao = arq_xls.substring(i+1).toLowerCase();
	        }//verifica se a extensao eh valida
	        if(extensao.equals("xls") || extensao.equals("xlsx") || extensao.equals("xlsm") ){	
	        	//arquivo ok, segue
	        }else {
	        	//arquivo em formato INVALIDO - nao eh planilha do excel
	        	JOptionPane.showMessageDialog(null,"Escolha uma planilha do excel (extensão .xls, .xlsx ou .xlsm).", "Arquivo inválido!", JOptionPane.ERROR_MESSAGE);
	        	System.out.println("Extensao NÃO ok (xls, xlsx ou xlsm)");
	        	return;
	        } 

			try {
				contador_linhas = 0;
				contador_celulas = 0;
				contador_zonas = 0;
				Object[] pacote = new Object[2];
				Dispositivo[] dispositivos = new Dispositivo[1000];
				ArrayList<String> zonas = new ArrayList<>();

				// Pre-fills every slot with its own line and 1-based address and tipo -1. Slot 0
				// is (1, 1), slot 250 is (2, 1) and slot 999 is (4, 250). Only tipo decides
				// whether a slot is free.
				for(int a1 = 0; a1 < dispositivos.length; a1++){
					if((a1 >= 0) && (a1 <= 249)){
						laco = 1;
						endereco1++;
						endereco = endereco1;
					}
					if((a1 >= 250) && (a1 <= 499)){
						laco = 2;
						endereco2++;
						endereco = endereco2;
					}
					if((a1 >= 500) && (a1 <= 749)){
						laco = 3;
						endereco3++;
						endereco = endereco3;
					}
					if((a1 >= 750) && (a1 <= 999)){
						laco = 4;
						endereco4++;
						endereco = endereco4;
					} 
					tipo_dispositivo = -1; localizacao = -1; inibir = false;
					dispositivos[a1] = new Dispositivo(laco, endereco, tipo_dispositivo, localizacao, inibir);
				}		    

				// .xls is read with HSSF, .xlsx and .xlsm with XSSF. The workbook must have at
				// least three sheets, because index 2 holds the zones. The stream closes when this
				// block ends.
				try (FileInputStream file = new FileInputStream(FileName)) {
					Sheet sheet = null;
					Sheet sheet2 = null;
					if (extensao.equals("xls")) {
						HSSFWorkbook workbook = new HSSFWorkbook(file);
						sheet = workbook.getSheetAt(0);
						sheet2 = workbook.getSheetAt(2);
					} else {
						XSSFWorkbook xworkbook = new XSSFWorkbook(file);
						sheet = xworkbook.getSheetAt(0);
						sheet2 = xworkbook.getSheetAt(2);
					}
				
					//IMPORTA ZONAS
					Iterator<Row> rowIterator = sheet2.iterator();
					final_zonas = false;
					// Stops at the first blank first cell. cellIterator returns only cells that
					// exist, so the first existing cell of each row is taken.
					while (rowIterator.hasNext() && !final_zonas) {
						Row row = rowIterator.next();
						contador_linhas++;
						
						Iterator<Cell> cellIterator = row.cellIterator();
						contador_celulas = 0;
				
						// somente a primeira celula de cada linha contem a zona
						while (cellIterator.hasNext() && !final_zonas) {
							contador_celulas++;
							Cell cell = cellIterator.next();
							if (cell.getCellType() == Cell.CELL_TYPE_BLANK){
								final_zonas = true;
							}
							else {
								// Numeric zones are formatted with "###.#": 12.0 gives "12", 12.5
								// gives "12.5", 3.14 gives "3.1". Text zones are trimmed. Names
								// already present are not added again.
								DecimalFormat df = new DecimalFormat("###.#");
								if ((cell.getCellType() != Cell.CELL_TYPE_STRING) && (cell.getCellType() != Cell.CELL_TYPE_NUMERIC)) {
									JOptionPane.showMessageDialog(null,"1-Erro nos dados da localizaçao (zona).", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
									System.out.print("1-Erro nos dados da localizaçao (zona).\t\t");
									file.close();
									return;
								}
								localiz_exist = false;
								for (int z = 0; z < zonas.size(); z++) {
									if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
										if (zonas.get(z).equals(cell.getStringCellValue().trim())) {
											localiz_exist = true;
											localizacao = z; //acha o index da zona no vetor
											break;
										}
									} else {
										if (zonas.get(z).equals(df.format(cell.getNumericCellValue()))) {
											localiz_exist = true;
											localizacao = z; //acha o index da zona no vetor
											break;
										}
									}
								}
								if (!localiz_exist) {
									if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
										zonas.add(cell.getStringCellValue().trim());
									} else {
										zonas.add(df.format(cell.getNumericCellValue()));
									}
									localizacao = zonas.size() - 1;
								}
								break;
							}
						}
						if(final_zonas) {
							break;
						}
					}
					//IMPORTA ZONAS FIM

					final_zonas = false;
					contador_linhas = 0;
					contador_zonas = 0;
					rowIterator = sheet.iterator();
					while (rowIterator.hasNext() && !final_dispositivos) {
						Row row = rowIterator.next();
						contador_linhas++;
						
						// Per-row defaults. A row that ends before its type or location cell is
						// stored with type index 0 and location 0.
						laco = 1; laco_str=""; laco_ok = false;
						endereco = 0;
						dispositivo = ""; tipo_ok = false; tipo_dispositivo = 0;
						localizacao = 0; localiz_exist = false;
						texto_inibir = ""; inibir = false;
						
						// For each row, iterate through each columns
						Iterator<Cell> cellIterator = row.cellIterator();
						contador_celulas = 0;
							
						while (cellIterator.hasNext() && !final_dispositivos) {
							contador_celulas++;
							Cell cell = cellIterator.next();
							
							if ((contador_linhas == 1) && (contador_celulas == 1)) {
								if (cell.getCellType() != Cell.CELL_TYPE_STRING) {
									JOptionPane.showMessageDialog(null,"Planilha inválida (cabeçalho inválido).", "Planilha inválida", JOptionPane.ERROR_MESSAGE);
									file.close();
									return;
								}
								else {
									// Only the first 14 characters of the trimmed header are
									// compared.
									if(!("Central de Inc".equals(
												cell.getStringCellValue().trim().substring(0, 14)))
									) {
										JOptionPane.showMessageDialog(null,"Planilha inválida (cabeçalho diferente do esperado: 'Central de Incêndio Endereçável'.", "Planilha inválida", JOptionPane.ERROR_MESSAGE);
										file.close();
										return;
									}
								}
							} else if (contador_linhas >= 3) { 
								switch (contador_celulas) { //os dispositivos comecam na 3a linha da planilha

								//critica o laco
								case 1:
									// A blank first cell marks the end of the device rows.
									if (cell.getCellType() == Cell.CELL_TYPE_BLANK) {
										final_dispositivos = true;
										break;
									}

									if (cell.getCellType() != Cell.CELL_TYPE_NUMERIC) {
										JOptionPane.showMessageDialog(null,"Erro nos dados do laço (linha).", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
										file.close();
										return;
									}
									
									// Truncated to an int, so 2.7 becomes 2. The value must then
									// appear among the line choices allowed by FP1.txt.
									laco = (int) cell.getNumericCellValue();
									
									if (temFP1) {
										for (int x = 0; x < StringLinhas.length; x++) {
											if (StringLinhas[x].matches(Integer.toString(laco))) {
												laco_str = Integer.toString(x);
												laco_ok = true;
												break;
											}
										}
									} else {
										for (int x = 0; x < StringLinhas2.length; x++) {
											if (StringLinhas2[x].matches(Integer.toString(laco))) {
												laco_str = Integer.toString(x);
												laco_ok = true;
												break;
											}
										}
									}
									
									if (!laco_ok) {
										JOptionPane.showMessageDialog(null,"Erro nos dados do laço (linha). Laço inválido: "+Integer.toString(laco)+".", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
										file.close();
										return;
									}
									
									break;
							
								//critica o endereco
								case 2:
									// Formula cells are read through their numeric result. The
									// address must fall within 1..250.
									if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC || cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
										endereco = (int) cell.getNumericCellValue();
										if ((endereco < 1) || (endereco > 250)) {
											JOptionPane.showMessageDialog(null,"Erro nos dados do endereço (deve ser entre 1 e 250). Valor recebido: "+Integer.toString(endereco)+".", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
											file.close();
											return;
										}
									} else {
										JOptionPane.showMessageDialog(null,"Erro nos dados do endereço.", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
										file.close();
										return;
									}
									
									break;
							
								//critica o tipo do dispositivo
								case 3:
									if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
										dispositivo = cell.getStringCellValue().trim();
										for (int x = 0; x < StringTipos.length; x++) {
											// Compared trimmed and in upper case, so "termico"
											// matches "TERMICO  " at index 2.
											if (StringTipos[x].trim().toUpperCase().matches(dispositivo.trim().toUpperCase())) {
												tipo_ok = true;
												tipo_dispositivo = x;
												break;
											}
										}
										if(!tipo_ok) {
											JOptionPane.showMessageDialog(null,"Erro nos dados do tipo de dispositivo. Tipo inválido! Tipo recebido: "+dispositivo, "Dados inválidos", JOptionPane.ERROR_MESSAGE);
											file.close();
											return;
										}
										
									} else {
										JOptionPane.showMessageDialog(null,"Erro nos dados do tipo de dispositivo.", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
										file.close();
										return;
									}// fim verifica tipo de dispositivo

									break;

								//critica a localizacao
								case 4:
									// Looked up the same way as in the zone pass. An unknown name
									// is appended, so device rows can create zones that the third
									// sheet does not list.
									DecimalFormat df = new DecimalFormat("###.#");
									if ((cell.getCellType() == Cell.CELL_TYPE_STRING) || (cell.getCellType() == Cell.CELL_TYPE_NUMERIC)) {
										for (int z = 0; z < zonas.size(); z++) {
											if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
												if (zonas.get(z).equals(cell.getStringCellValue().trim())) {
													localiz_exist = true;
													localizacao = z; //acha o index da zona no vetor
													break;
												}
											} else {
												if (zonas.get(z).equals(df.format(cell.getNumericCellValue()))) {
													localiz_exist = true;
													localizacao = z; //acha o index da zona no vetor
													break;
												}
											}
										}
										if (!localiz_exist) {
											if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
												zonas.add(cell.getStringCellValue().trim());
											} else {
												zonas.add(df.format(cell.getNumericCellValue()));
											}
											localizacao = zonas.size() - 1;
											break;
										}
									} else {
										JOptionPane.showMessageDialog(null,"Erro nos dados da localizaçao (zona).", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
										file.close();
										return;
									}
		
									break;
		
								//critica se o laco é inibido
								case 5:
									// A blank cell or any text is accepted, but only "INIBIDO", in
									// any case, marks the device as inhibited. Numeric values are
									// rejected.
									texto_inibir = " ";
									inibir = false;
									if((cell.getCellType() == Cell.CELL_TYPE_STRING) || (cell.getCellType() == Cell.CELL_TYPE_BLANK)){
										if(cell.getCellType() == Cell.CELL_TYPE_STRING){
											texto_inibir = cell.getStringCellValue().trim();
										}
		
										if ("INIBIDO".equals(texto_inibir.toUpperCase().trim())){
											inibir = true;
										}
									}
									else{
										JOptionPane.showMessageDialog(null,"Informaçao sobre dispositivo inibido inválida.", "Dados inválidos", JOptionPane.ERROR_MESSAGE);	
										file.close();
										return;
									}
									break;
								default:
									break;
								} // fim SWITCH
							}
						}	
					
						if((contador_linhas >= 3) && !final_dispositivos){
							switch (laco) {
							case 1:
								posicaovetorlaco1 = (endereco + 0) - 1;
								if (dispositivos[posicaovetorlaco1].tipo == -1) {
									dispositivos[posicaovetorlaco1] = new Dispositivo(laco, endereco, tipo_dispositivo, localizacao, inibir);
								} else {
									JOptionPane.showMessageDialog(null,"Endereço de dispositivo repetido para o laço 1. Endereco repetido: "+Integer.toString(endereco)+".", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
									file.close();
									return;
								}
								break;
							case 2:
								posicaovetorlaco2 = (endereco + 250) - 1;
								if (dispositivos[posicaovetorlaco2].tipo == -1) {
									dispositivos[posicaovetorlaco2] = new Dispositivo(laco, endereco, tipo_dispositivo, localizacao, inibir);
								} else {
									JOptionPane.showMessageDialog(null,"Endereço de dispositivo repetido para o laço 2. Endereco repetido: "+Integer.toString(endereco)+".", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
									file.close();
									return;
								}
								break;
							case 3:
								posicaovetorlaco3 = (endereco + 500) - 1;
								if (dispositivos[posicaovetorlaco3].tipo == -1) {
									dispositivos[posicaovetorlaco3] = new Dispositivo(laco, endereco, tipo_dispositivo, localizacao, inibir);
								} else {
									JOptionPane.showMessageDialog(null,"Endereço de dispositivo repetido para o laço 3. Endereco repetido: "+Integer.toString(endereco)+".", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
									file.close();
									return;
								}								
								break;
							case 4:
								posicaovetorlaco4 = (endereco + 750) - 1;
								if (dispositivos[posicaovetorlaco4].tipo == -1) {
									dispositivos[posicaovetorlaco4] = new Dispositivo(laco, endereco, tipo_dispositivo, localizacao, inibir);
								} else {
									JOptionPane.showMessageDialog(null,"Endereço de dispositivo repetido para o laço 4. Endereco repetido: "+Integer.toString(endereco)+".", "Dados inválidos", JOptionPane.ERROR_MESSAGE);
									file.close();
									return;
								}								
								break;
							default:
								break;
							}
							contadordispositivos++;
						}
						if(final_dispositivos) {
							break;
						}
					} //final while das linhas do arq
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
      
				//Se a planilha nao possuir nenhuma linha de dispositivos, ela esta vazia.
				if (contador_linhas <= 2){
					JOptionPane.showMessageDialog(null,"A planilha selecionada está vazia!", "Planilha vazia", JOptionPane.ERROR_MESSAGE);
					return;
				}
		      	   
				// State is replaced only when at least one device was placed. Otherwise the screen
				// stays as cleared above, with no message.
				if(contadordispositivos > 0){
					//PRENCHE O PACOTE PARA ABRIR NA MAINWINDOW
					pacote[0] = dispositivos;
					pacote[1] = zonas;
					ArrayZonas = (ArrayList)pacote[1];
					ListaZonas.setListData(ArrayZonas.toArray());
					ArrayDispositivos = (Dispositivo[])pacote[0];
					ImprimeListasDispositivos();
					JOptionPane.showMessageDialog(null,"A planilha foi importada com sucesso!", "Importaçao efetuada com sucesso.", JOptionPane.INFORMATION_MESSAGE);
				}
	
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
	        
	    }//fim arq.ISFILE
		
    }
    
	/**
	 * Exports to .xls by copying the template workbook to the chosen path and then filling the
	 * copy. Devices go into the first sheet from the third row, and zones into the third sheet
	 * from the first row. After a successful export the screen is cleared.
	 */
	private static void ExportarArquivo() throws IOException{
		String arq_xls = "";
		int opcao = 0;
		String extensao = "";
		int contador_linhas = 0;
		int contador_celulas = 0;
		
		//Se nao existe dados no vetor, entao nao precisa exportar.
		if(ArrayZonas.isEmpty()){
			JOptionPane.showMessageDialog(null,"Nao há dados para exportar.", "Informaçoes incompletas!", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		boolean tem_dispositivo = false;
		for(int i = 0; i < ArrayDispositivos.length; i++){
		    if (ArrayDispositivos[i].tipo != -1)
		    {
		    	tem_dispositivo = true;
		    	break;
		    }
		}
		
		//Se nao existe dados nos dispositivos do vetor, entao nao precisa exportar.
		if(!tem_dispositivo){
			JOptionPane.showMessageDialog(null,"Nao há dados de dispositivos para exportar.", "Informaçoes incompletas!", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
	    File source = new File(arquivo_padrao);
	    if(!source.exists()){
			JOptionPane.showMessageDialog(null,"O arquivo padrao para exportaçao nao foi encontrado. Entre no site www.fabricante.example e baixe o arquivo novamente.", "Erro!", JOptionPane.ERROR_MESSAGE);
			System.out.println("Arquivo padrao 'FP1ou2_Default.gevi' nao encontrado.");
			return;
	    }
	    else{
	    	//Avalia se o arquivo padrao é valido
			try (FileInputStream file_padrao = new FileInputStream(new File(arquivo_padrao))) {
				Workbook workbook_padrao = new HSSFWorkbook(file_padrao);
				Sheet sheet_padrao = workbook_padrao.getSheetAt(0);
				Iterator<Row> rowIterator_padrao = sheet_padrao.iterator();
				  
				while (rowIterator_padrao.hasNext()) {
					Row row = rowIterator_padrao.next();
					contador_linhas++;
					Iterator<Cell> cellIterator_padrao = row.cellIterator();
					  
					while (cellIterator_padrao.hasNext()) {
						contador_celulas++;
						Cell cell_padrao = cellIterator_padrao.next();
						if ((contador_linhas != 1) || (contador_celulas != 1)) {
							break;
						}
						System.out.println("Primeira linha - verifica cabeçalho do arquivo");
						if (cell_padrao.getCellType() != Cell.CELL_TYPE_STRING) {
							JOptionPane.showMessageDialog(null,"A Planilha padrao nao é válida (cabeçalho inválido). Entre no site fabricante.example e baixe o arquivo novamente.", "Planilha inválida", JOptionPane.ERROR_MESSAGE);
							System.out.print("Tipo de Valor recebido invalido (diferente de string) \t\t");
							return;
						} else {
							if(!("Central de Inc".equals(
									cell_padrao.getStringCellValue().trim().substring(0, 14)))
							) {
								JOptionPane.showMessageDialog(null,"A Planilha padrao nao é válida (cabeçalho diferente do esperado: 'Central de Incêndio Endereçável').\nEntre no site fabricante.example e baixe o arquivo novamente.", "Planilha inválida", JOptionPane.ERROR_MESSAGE);
								System.out.print("Valor recebido no cabeçalho invalido (diferente de 'Central de Incêndio Endereçável') \t\t");
								return;
							}
							else
							{
								System.out.print("Valor do cabeçalho na planilha padrao OK \t\t");
							}
						}
					}
					if((contador_linhas == 1) && (contador_celulas > 1)) {
						break;
					}
				}
			}
	    }
		
		//Escolhe o caminho de destino, onde será salva a exportaçao do arquivo.
        FileSystemView fsv = FileSystemView.getFileSystemView();
        // The chooser starts at the first file-system root and offers only the .xls filter.
        JFileChooser fc = new JFileChooser(fsv.getRoots()[0]);
        fc.removeChoosableFileFilter(fc.getAcceptAllFileFilter()); //para nao aceitar o All Files
        fc.addChoosableFileFilter(new XlsFileFilter());
        if (fc.showSaveDialog(mainWindow) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        arq_xls = fc.getSelectedFile().getPath();
        // "dados" becomes "dados.xls", "dados.XLS" is accepted, and "dados.xlsx" is rejected.
        int i = arq_xls.lastIndexOf('.');
        if (i > 0 &&  i < arq_xls.length() - 1) {
            extensao = arq_xls.substring(i+1).toLowerCase();
        }//verifica se a extensao eh valida
        if(extensao.equals("xls")){	
        	System.out.println("Extensao ok ((xls, xlsx ou xlsm).");
        }
        else{
        	if(!"".equals(extensao)){
        		JOptionPane.showMessageDialog(null,"A exportaaçao deve ser feita em formato .xls.", "Arquivo inválido!", JOptionPane.ERROR_MESSAGE);
        		System.out.println("Extensao NÃO ok para a expotaçao (xls)");
        		return;
        	}else{
        		arq_xls = arq_xls+".xls";
        	}
        }//fim verificacao de extensao
        
	    //cria o arquivo de destino
	    File destination = new File(arq_xls);
	    //Verificar se já existe o arquivo neste caminho.
	    if(destination.exists()){
	    	//Arquivo existe
	    	opcao = JOptionPane.showConfirmDialog(null,
					    							"O arquivo "+arq_xls+" já existe."+"\n"+
								    				" Sobrepor arquivo?", "Confirmação", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	    if(opcao == JOptionPane.NO_OPTION){
	    	JOptionPane.showMessageDialog(null,"Exportaçao cancelada!", "Cancela exportaçao.", JOptionPane.ERROR_MESSAGE);
	    	return;
	        }
	    }
	    
	    //Copia o arquivo padrao de exportaçao (layout) para o destino
	    //Declare two file channels
	    FileChannel sourceChannel = null;
	    FileChannel destinationChannel = null;

	    // Copies the template bytes unchanged in a single transferTo call. Closing each channel in
	    // finally also closes its stream.
	    try{
	        sourceChannel = new FileInputStream(source).getChannel();
	        destinationChannel = new FileOutputStream(destination).getChannel();
	        sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
	    }
	    catch (IOException e1){
	            e1.printStackTrace();
	            JOptionPane.showMessageDialog(null,"Ocorreu um erro! A exportaçao nao pôde ser concluída! - "+e1.getMessage(), "Erro na exportaçao.", JOptionPane.ERROR_MESSAGE);
	            return;
	    }
	    finally {
	        if (sourceChannel != null) sourceChannel.close();
	        if (destinationChannel != null) destinationChannel.close();
	    }	
	    
	    //Preenche a planilha copiada com os dados.
		contador_linhas = 0;
		contador_celulas = 0;
	 		
			// Reopens the copy with HSSF, keeping its other POIFS entries.
			FileInputStream file_ler = new FileInputStream(new File(arq_xls));
			POIFSFileSystem file_ler_excel = new POIFSFileSystem(file_ler);
			HSSFWorkbook workbook = new HSSFWorkbook(file_ler_excel, true);
			Sheet sheet = workbook.getSheetAt(0);
			Iterator<Row> rowIterator = sheet.iterator();
			// Writes the column titles into row 2. contador_celulas is not reset between rows, so
			// row 1's single counted cell makes the first existing cell of row 2 count as 2. Row
			// 2's first five cells then receive Linha, Endereço, Tipo de dispositivo, Local and
			// Inibir.
			while (rowIterator.hasNext()) {
			      Row row = rowIterator.next();
			      contador_linhas++;
				  Iterator<Cell> cellIterator = row.cellIterator();
				  while (cellIterator.hasNext()) { 
						contador_celulas++;
						Cell cell = cellIterator.next();
							if((contador_linhas == 1) && (contador_celulas == 1)){break;}
							if(contador_linhas == 2){
								switch(contador_celulas){
								case 2:
								cell.setCellValue("Linha");
								break;
								case 3: 
								cell.setCellValue("Endereço");
								break;
								case 4: 
								cell.setCellValue("Tipo de dispositivo");
								break;
								case 5: 
								cell.setCellValue("Local");
								break;
								case 6: 
								cell.setCellValue("Inibir");
								break;
								default: break;
								}
							}
							else if(contador_linhas >= 3){
								break;
							}
				  }
			      if(contador_linhas >= 3){
			    	  break;
			      }
			}
				// An empty template leaves nothing to fill, so the copy is deleted.
				if(contador_linhas == 0){
					JOptionPane.showMessageDialog(null,"A Planilha padrao nao é válida (está vazia).\nEntre no site fabricante.example e baixe o arquivo novamente.", "Planilha inválida", JOptionPane.ERROR_MESSAGE);
					System.out.print("Valor recebido no cabeçalho invalido (diferente de 'Central de Incêndio Endereçável') \t\t");
					destination.delete();
					return;
				}
				
			    //adiciona itens nas celulas
				contador_linhas = 2;
				contador_celulas = 0;
				boolean localiz_exist = true;

				//Set cell style Red
				CellStyle Style = workbook.createCellStyle();
				Style.setFillForegroundColor(IndexedColors.RED.getIndex());
			    Style.setFillPattern(CellStyle.SOLID_FOREGROUND);
			    
				//INICIA GRAVAÇAO na planilha do ARRAY DISPOSITIVOS e ZONAS. 
			    System.out.print("Inicia gravaçao dos dados do vetor na planilha.\t\t");
			    for(int u = 0; u < ArrayDispositivos.length; u++){
			    	if(ArrayDispositivos[u].tipo != -1){
						sheet.getRow(contador_linhas).getCell(contador_celulas).setCellValue(ArrayDispositivos[u].linha);
						contador_celulas++;
						sheet.getRow(contador_linhas).getCell(contador_celulas).setCellValue(ArrayDispositivos[u].endereco);
						contador_celulas++;
						// An out-of-range type or zone index stops the export and deletes the
						// partly written copy.
						if(ArrayDispositivos[u].tipo >= StringTipos.length){
							JOptionPane.showMessageDialog(null,"Houve problema na exportacao dos dados (informaçao de tipo de dispositivo inválida).", "Dados nao exportados!", JOptionPane.ERROR_MESSAGE);
							System.out.print("Erro na exportaçao. O tipo de dispositivo está inválido (nao existe em StringTipos): "+ArrayDispositivos[u].tipo+"."+"\t\t");
							destination.delete();
							return;
						}
						// Written trimmed and in upper case ("TERMICO  " becomes "TERMICO"), which
						// the import matches back to the same index.
						sheet.getRow(contador_linhas).getCell(contador_celulas).setCellValue(StringTipos[ArrayDispositivos[u].tipo].trim().toUpperCase());
						contador_celulas++;
						if(ArrayDispositivos[u].zona >= ArrayZonas.size()){
							JOptionPane.showMessageDialog(null,"Houve problema na exportacao dos dados (informaçao de zona inválida).", "Dados nao exportados!", JOptionPane.ERROR_MESSAGE);
							System.out.print("Erro na exportaçao. A zona do dispositivo nao existe no vetor de zonas. "+ArrayDispositivos[u].zona+"."+"\t\t");
							destination.delete();
							return;
						}
						sheet.getRow(contador_linhas).getCell(contador_celulas).setCellValue(ArrayZonas.get(ArrayDispositivos[u].zona));
						contador_celulas++;
						// Inhibited devices get "inibido" in the fifth cell and a red fill on all
						// five cells. Other devices leave the template's fifth cell as it is.
						if(ArrayDispositivos[u].inibido){
							sheet.getRow(contador_linhas).getCell(contador_celulas).setCellValue("inibido");
							for (int a = 0; a <= contador_celulas; a++){
						        sheet.getRow(contador_linhas).getCell(a).setCellStyle(Style);
						    }				
						}
						contador_linhas++;
						contador_celulas = 0;
						
			    	}
			    }

			    //Exporta zonas
			    sheet = workbook.getSheetAt(2);
			    
			    contador_celulas = 0;
			    contador_linhas = 0;

			    for(int u = 0; u < ArrayZonas.size(); u++){
			    	sheet.getRow(contador_linhas).getCell(contador_celulas).setCellValue(ArrayZonas.get(u));
			    	contador_linhas++;
			    }
				
			    //Salva a planilha no destino escolhido.
				try (FileOutputStream file_out = new FileOutputStream(arq_xls)) {
					workbook.write(file_out);
					file_out.close();
				}
			// The exported data is cleared from the screen afterwards, as with New, while FileName
			// is left unchanged.
			LimpaTela();
			erroWindow.MsgBox("Sucesso", "Arquivo salvo com sucesso.");
	}
		
	/**
	 * Same reset as btnNew_mouseClicked: an empty device array, no zones, both progress bars at 0
	 * and rebuilt lists. FileName is not touched.
	 */
	private static void LimpaTela(){
		ArrayDispositivos = new Dispositivo[1000];
        for (int i = 0; i < ArrayDispositivos.length; i++) {
            ArrayDispositivos[i] = new Dispositivo(-1, -1, -1, -1, false);
        }
        mainWindow.getProgressbarEnviar().setValue(0);       
        mainWindow.getProgressbarReceber().setValue(0);       
        ArrayZonas = new ArrayList<>();
        ListaZonas.setListData(ArrayZonas.toArray());
        ImprimeListasDispositivos();		
	}
    
}
