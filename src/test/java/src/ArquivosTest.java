/*
 * Tests saving and opening .fp1 projects and exporting and importing Excel spreadsheets, driven
 * through the main window's buttons and menus while the test answers the file choosers and message
 * boxes. Each test builds its state with MainApp calls run through noEdt. It then compares the
 * list returned by tela before and after a round trip. The helper planilha writes workbooks in the
 * layout the importer expects, and linha flattens a row for comparison. After every test the
 * windows are closed and the falhas list must be empty.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static src.Usuario.*;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import telas.AbstractWindow;

/** Projetos .fp1 e planilhas do Excel, pelos botões e pelo menu, com o teste respondendo aos diálogos. */
public class ArquivosTest {

	/**
	 * TemporaryFolder gives each test a fresh empty directory and deletes it afterwards, so the
	 * listing after the first save can hold exactly one file.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@After
	public void fecha() {
		fechaJanelas();
		// Checked after the windows are closed, so any entry in falhas fails the test even when
		// every assertion passed.
		assertEquals(List.of(), falhas);
	}

	/**
	 * Text expected in cell A1 of the first sheet; a sheet with any other header is refused with a
	 * message that quotes this text.
	 */
	static final String CABECALHO = "Central de Incêndio Endereçável";

	/**
	 * Opens the program for the given model, then adds two zones and three devices through noEdt;
	 * the export test later reads these back row by row.
	 */
	static AbstractWindow projeto(String modelo) {
		AbstractWindow janela = inicia(modelo);
		noEdt(() -> {
			MainApp.AdicionarZona("Sala");
			MainApp.AdicionarZona("Cozinha");
			MainApp.AdicionaDispositivo(1, 5, 0, 0, false);
			// Worked example: (3, 250, 7, 1, true) is exported as the row
			// 3|250|CHAMA|Cozinha|inibido, so the arguments are loop, address, type index, zone
			// index and the inhibited flag.
			MainApp.AdicionaDispositivo(3, 250, 7, 1, true);
			MainApp.AdicionaDispositivo(4, 1, 9, 1, false);
		});
		return janela;
	}

	/** Uma planilha no leiaute do modelo: cabeçalho, linha de títulos, um dispositivo por linha e os locais na terceira folha. */
	static File planilha(File arquivo, String cabecalho, Object[][] dispositivos, String... locais) throws IOException {
		// The file name picks the format: a name ending in .xls gets an HSSF workbook, and any
		// other name (.xlsx here) an XSSF one. Both resources are closed after write when the
		// block ends.
		try (Workbook wb = arquivo.getName().endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook();
				FileOutputStream out = new FileOutputStream(arquivo)) {
			Sheet folha = wb.createSheet("Dispositivos");
			// The empty second sheet keeps Locais at index 2, which is where the exported file
			// keeps its zones.
			wb.createSheet("Plan2");
			Sheet folhaLocais = wb.createSheet("Locais");
			// Row 0 holds the header and row 1 the column titles, so the device rows start at row
			// 2; dispositivos[0] goes to row 2.
			folha.createRow(0).createCell(0).setCellValue(cabecalho);
			folha.createRow(1).createCell(0).setCellValue("Linha");
			for (int i = 0; i < dispositivos.length; i++) {
				Row linha = folha.createRow(i + 2);
				for (int c = 0; c < dispositivos[i].length; c++) {
					// Only Integer and String values are handled; any other type fails the String
					// cast.
					if (dispositivos[i][c] instanceof Integer) {
						linha.createCell(c).setCellValue((Integer) dispositivos[i][c]);
					} else {
						linha.createCell(c).setCellValue((String) dispositivos[i][c]);
					}
				}
			}
			for (int i = 0; i < locais.length; i++) {
				// Zones are written one per row in column A, starting at row 0 of the Locais
				// sheet.
				folhaLocais.createRow(i).createCell(0).setCellValue(locais[i]);
			}
			wb.write(out);
		}
		return arquivo;
	}

	/**
	 * Joins the formatted text of columns 0 to 4 with '|'. DataFormatter turns a missing cell into
	 * an empty string, so a row with no data gives '||||'.
	 */
	static String linha(Row linha) {
		List<String> celulas = new ArrayList<>();
		for (int c = 0; c < 5; c++) {
			celulas.add(new DataFormatter().formatCellValue(linha.getCell(c)));
		}
		return String.join("|", celulas);
	}

	@Test
	public void salvarEAbrirProjeto() throws IOException {
		AbstractWindow janela = projeto("FP1");
		clica(janela, "Salvar como");
		escolhe(new File(pasta.getRoot(), "obra.fp1"));
		assertEquals("Sucesso: Arquivo salvo com sucesso.", mensagem());
		assertEquals(List.of("obra.fp1"), List.of(pasta.getRoot().list()));

		// This device is added after the first save and is captured in salvo, so reopening later
		// proves that the plain Salvar wrote it to obra.fp1 without asking for a name.
		noEdt(() -> MainApp.AdicionaDispositivo(2, 9, 1, 0, false));
		List<String> salvo = tela(janela);
		clica(janela, "Abrir");
		// Cancelling the open dialog must leave both the project and its remembered file
		// unchanged.
		cancela();
		clica(janela, "Salvar");
		assertEquals("Sucesso: Arquivo salvo com sucesso.", mensagem());
		clica(janela, "Novo");
		assertEquals(List.of(), tela(janela));
		menu(janela, "Abrir...");
		escolhe(new File(pasta.getRoot(), "obra.fp1"));
		assertEquals(salvo, tela(janela));

		File texto = pasta.newFile("notas.txt");
		Files.write(texto.toPath(), "isto não é um projeto".getBytes());
		clica(janela, "Abrir");
		escolhe(texto);
		// A file that is not a valid package is still loaded, and its only visible entry is the
		// failure text that TraduzPacote returns as the zone list for a rejected package.
		assertEquals(List.of("FALHOU AO RECEBER O PACOTE"), tela(janela));
		noEdt(() -> MainApp.AdicionaDispositivo(1, 1, 0, 0, false));
		clica(janela, "Novo");
		assertEquals(List.of(), tela(janela));

		clica(janela, "Salvar como");
		cancela();
		clica(janela, "Salvar como");
		// Saving into a folder that does not exist fails. Salvar como reports this with its own
		// message. The menu Salvar asks for a name again and reaches the IOException path in
		// MainWindow.liga, with its "Erro no arquivo: " prefix.
		escolhe(new File(pasta.getRoot(), "falta/obra.fp1"));
		assertTrue(mensagem().startsWith("Erro: Erro ao salvar o arquivo: "));
		menu(janela, "Salvar");
		escolhe(new File(pasta.getRoot(), "falta/obra.fp1"));
		assertTrue(mensagem().startsWith("Erro: Erro no arquivo: "));
	}

	@Test
	public void exportarEImportarPlanilhas() throws IOException {
		// Copies FP1ou2_Default.gevi from basedir into the working directory before exporting,
		// overwriting any earlier copy.
		Files.copy(new File(System.getProperty("basedir"), "FP1ou2_Default.gevi").toPath(), new File("FP1ou2_Default.gevi").toPath(), StandardCopyOption.REPLACE_EXISTING);
		AbstractWindow janela = projeto("FP1");
		List<String> antes = tela(janela);
		menu(janela, "Exportar planilha...");
		// The name is given without an extension; the test then reads obra.xls, so the export
		// appends .xls.
		escolhe(new File(pasta.getRoot(), "obra"));
		assertEquals("Sucesso: Arquivo salvo com sucesso.", mensagem());
		// After exporting, the window shows nothing, so the export also clears the project.
		assertEquals(List.of(), tela(janela));

		File exportado = new File(pasta.getRoot(), "obra.xls");
		try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(exportado))) {
			Sheet folha = wb.getSheetAt(0);
			assertEquals("Linha|Endereço|Tipo de dispositivo|Local|Inibir", linha(folha.getRow(1)));
			assertEquals("1|5|FUMACA_F|Sala|", linha(folha.getRow(2)));
			assertEquals("3|250|CHAMA|Cozinha|inibido", linha(folha.getRow(3)));
			// The inhibited device's first cell is filled red.
			assertEquals(IndexedColors.RED.getIndex(), folha.getRow(3).getCell(0).getCellStyle().getFillForegroundColor());
			assertEquals("4|1|FUMACA_M|Cozinha|", linha(folha.getRow(4)));
			// Row 5 is empty: the three devices fill rows 2 to 4 and nothing follows them.
			assertEquals("||||", linha(folha.getRow(5)));
			// Zones are on the third sheet, one per row; Cozinha is the second of them, in row 1.
			assertEquals("Cozinha", wb.getSheetAt(2).getRow(1).getCell(0).getStringCellValue());
		}

		menu(janela, "Importar planilha...");
		escolhe(exportado);
		assertEquals("A planilha foi importada com sucesso!", responde(0));
		// Importing the file just exported restores exactly what the window showed before the
		// export.
		assertEquals(antes, tela(janela));
		// a planilha não passa a ser o arquivo do projeto: Salvar pede um nome
		long tamanho = exportado.length();
		clica(janela, "Salvar");
		cancela();
		// An unchanged length shows that the cancelled save did not write into the spreadsheet.
		assertEquals(tamanho, exportado.length());

		clica(janela, "Novo");
		menu(janela, "Importar planilha...");
		// Hand-written .xlsx with lower-case "fumaca_f", "Inibido" in mixed case, and no fifth
		// column for non-inhibited rows. Its Locais sheet lists only Sala, yet the result equals
		// the original project, so Cozinha is taken from the device rows.
		escolhe(planilha(new File(pasta.getRoot(), "mao.xlsx"), CABECALHO, new Object[][] {
				{ 1, 5, "fumaca_f", "Sala" }, { 3, 250, "CHAMA", "Cozinha", "Inibido" }, { 4, 1, "FUMACA_M", "Cozinha" } }, "Sala"));
		assertEquals("A planilha foi importada com sucesso!", responde(0));
		assertEquals(antes, tela(janela));

		menu(janela, "Exportar planilha...");
		cancela();
		menu(janela, "Exportar planilha...");
		escolhe(exportado);
		// Exporting onto the existing obra.xls asks a "já existe" question; the answer given to it
		// stops the export with "Exportaçao cancelada!".
		assertTrue(responde(1).contains("já existe"));
		assertEquals("Exportaçao cancelada!", responde(0));

		// locais numéricos: a célula do dispositivo acha o local da terceira folha
		menu(janela, "Importar planilha...");
		escolhe(planilha(new File(pasta.getRoot(), "numeros.xls"), CABECALHO, new Object[][] { { 1, 5, "TERMICO", 101 }, { 1, 6, "TERMICO", 101 } }, "101"));
		assertEquals("A planilha foi importada com sucesso!", responde(0));
		// Worked example: the row {1, 5, TERMICO, 101} shows as "1   005   TERMICO     101 " plus
		// the white background, with the address padded to three digits. Zone 101 appears once
		// although two devices use it, and nothing from the earlier import remains.
		assertEquals(List.of("101", "1   005   TERMICO     101 " + Color.white, "1   006   TERMICO     101 " + Color.white), tela(janela));

		clica(janela, "Novo");
		menu(janela, "Exportar planilha...");
		// With no zones at all, export stops with the no-data message; with a zone but no devices,
		// it stops with the no-devices message.
		assertEquals("Nao há dados para exportar.", responde(0));
		noEdt(() -> MainApp.AdicionarZona("Sala"));
		menu(janela, "Exportar planilha...");
		assertEquals("Nao há dados de dispositivos para exportar.", responde(0));
	}

	@Test
	public void importarRecusaPlanilhasErradas() throws IOException {
		// Runs under FP2, which has only loop 1, so a device on loop 2 counts as invalid.
		AbstractWindow janela = inicia("FP2");
		// Each case is a header row followed by device rows. The message at the same index is
		// expected, in order: wrong header, loop 2, address 251, unknown type, repeated address in
		// loop 1, and no devices.
		Object[][][] casos = {
				{ { "Planilha de compras do mes" }, { 1, 5, "TERMICO", "Sala" } },
				{ { CABECALHO }, { 2, 5, "TERMICO", "Sala" } },
				{ { CABECALHO }, { 1, 251, "TERMICO", "Sala" } },
				{ { CABECALHO }, { 1, 5, "SIRENE", "Sala" } },
				{ { CABECALHO }, { 1, 5, "TERMICO", "Sala" }, { 1, 5, "CHAMA", "Sala" } },
				{ { CABECALHO } },
		};
		String[] mensagens = {
				"Planilha inválida (cabeçalho diferente do esperado: 'Central de Incêndio Endereçável'.",
				"Erro nos dados do laço (linha). Laço inválido: 2.",
				"Erro nos dados do endereço (deve ser entre 1 e 250). Valor recebido: 251.",
				"Erro nos dados do tipo de dispositivo. Tipo inválido! Tipo recebido: SIRENE",
				"Endereço de dispositivo repetido para o laço 1. Endereco repetido: 5.",
				"A planilha selecionada está vazia!",
		};
		for (int i = 0; i < casos.length; i++) {
			// Drops the header entry to keep the device rows; for the last case this leaves an
			// empty array, the empty-sheet case.
			Object[][] dispositivos = java.util.Arrays.copyOfRange(casos[i], 1, casos[i].length);
			menu(janela, "Importar planilha...");
			// Even indexes write .xlsx and odd ones .xls, so each format is tried in three of the
			// six cases.
			escolhe(planilha(new File(pasta.getRoot(), "caso" + i + (i % 2 == 0 ? ".xlsx" : ".xls")), (String) casos[i][0][0], dispositivos, "Sala"));
			assertEquals(mensagens[i], responde(0));
			// A refused sheet leaves the window empty, even when its first device row was valid,
			// as in the repeated-address case.
			assertEquals(List.of(), tela(janela));
		}

		menu(janela, "Importar planilha...");
		// A file without a spreadsheet extension is refused before any reading.
		escolhe(pasta.newFile("notas.txt"));
		assertEquals("Escolha uma planilha do excel (extensão .xls, .xlsx ou .xlsm).", responde(0));
	}
}
