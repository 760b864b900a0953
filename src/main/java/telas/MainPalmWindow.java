/*
 * Builds a small fixed-size Swing window whose main tabbed pane has three tabs: file and port
 * transfer controls, location editing, and device editing. The device tab nests a second tabbed
 * pane with one scrollable list per loop. The buttons, labels, scroll panes and progress bars are
 * inherited fields from AbstractWindow. The constructor only sizes them, places them into
 * FlowLayout panels and positions the window.
 */
package telas;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

public class MainPalmWindow extends AbstractWindow {
  private static final long serialVersionUID = 1L;
  private JTabbedPane tabpanelMain = new JTabbedPane();
  private JTabbedPane tabpanelDispositivos = new JTabbedPane();
  /**
   * Filled from getContentPane() in the constructor; the cast throws ClassCastException if the
   * content pane is not a JPanel.
   */
  private JPanel contentPane;

  //Paineis auxiliares
  private JPanel tabCom = new JPanel();
  private JPanel tabZonas = new JPanel();
  private JPanel tabDispositivos = new JPanel();
  
  private JPanel tabDisp1 = new JPanel();
  private JPanel tabDisp2 = new JPanel();
  private JPanel tabDisp3 = new JPanel();
  private JPanel tabDisp4 = new JPanel();

  //Construtor
  public MainPalmWindow() {
    contentPane = (JPanel) this.getContentPane();
    btnAdicionarDispositivo.setText("Adicionar");
    btnModificarDispositivo.setText("Modificar");
    btnRemoverDispositivo.setText("Remover");
    btnInibirDispositivo.setText("Inibir");
    //adiciona abas
    tabpanelMain.addTab("Com", tabCom);
    tabpanelMain.addTab("Locais", tabZonas);
    tabpanelMain.addTab("Dispositivos", tabDispositivos);
    // Tabs are appended in the order 3, 4, 1, 2, so tab index 0 is Laço 3 and index 2 is Laço 1.
    tabpanelDispositivos.addTab("     Laço 3    ", tabDisp3);
    tabpanelDispositivos.addTab("     Laço 4    ", tabDisp4);
    tabpanelDispositivos.addTab("     Laço 1    ", tabDisp1);
    tabpanelDispositivos.addTab("     Laço 2    ", tabDisp2);
    // Index 2 is the third tab added, Laço 1, so the window opens on loop 1 even though that tab
    // is not first.
    tabpanelDispositivos.setSelectedIndex(2);
    // FlowLayout honours preferred sizes, so this fixes the nested pane at 180 by 175 inside the
    // 204-pixel-wide main tab.
    tabpanelDispositivos.setPreferredSize(new Dimension(180, 175));
    //padroniza tamanhos
    btnNew.setPreferredSize(new Dimension(23, 23));
    btnOpen.setPreferredSize(new Dimension(23, 23));
    btnSave.setPreferredSize(new Dimension(23, 23));
    btnSaveAs.setPreferredSize(new Dimension(23, 23));
    btnHelp.setPreferredSize(new Dimension(23, 23));
    lblComDetectadas.setSize(new Dimension(200, 115));
    jScrollPaneCom.setPreferredSize(new Dimension(144, 76));
    btnReceber.setPreferredSize(new Dimension(144, 23));
    btnEnviar.setPreferredSize(new Dimension(144, 23));
    progressbarReceber.setPreferredSize(new Dimension(144, 12));
    progressbarEnviar.setPreferredSize(new Dimension(144, 12));
    btnAdicionarZona.setPreferredSize(new Dimension(144, 20));
    btnModificarZona.setPreferredSize(new Dimension(144, 20));
    btnRemoverZona.setPreferredSize(new Dimension(144, 20));
    jScrollPaneZonas.setPreferredSize(new Dimension(144, 150));
    btnAdicionarDispositivo.setPreferredSize(new Dimension(90, 20));
    btnModificarDispositivo.setPreferredSize(new Dimension(90, 20));
    btnRemoverDispositivo.setPreferredSize(new Dimension(90, 20));
    btnInibirDispositivo.setPreferredSize(new Dimension(90, 20));
    jScrollPaneDispositivo1.setPreferredSize(new Dimension(164, 120));
    jScrollPaneDispositivo2.setPreferredSize(new Dimension(164, 120));
    jScrollPaneDispositivo3.setPreferredSize(new Dimension(164, 120));
    jScrollPaneDispositivo4.setPreferredSize(new Dimension(164, 120));
    //adiciona componentes nos painéis
    tabCom.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    // FlowLayout places children in container order, so these indices set the visual order; each
    // must not exceed the current child count or add throws IllegalArgumentException.
    tabCom.add(btnNew, 0);
    tabCom.add(btnOpen, 1);
    tabCom.add(btnSave, 2);
    tabCom.add(btnSaveAs, 3);
    tabCom.add(btnHelp, 4);
    tabCom.add(lblComDetectadas, 5);
    tabCom.add(jScrollPaneCom, 6);
    tabCom.add(btnReceber, 7);
    tabCom.add(progressbarReceber, 8);
    tabCom.add(btnEnviar, 9);
    tabCom.add(progressbarEnviar, 10);
    // Non-opaque panels let the tabbed pane background show through.
    tabCom.setOpaque(false);
    tabCom.setToolTipText("Enviar e receber dados");
    tabZonas.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    tabZonas.add(btnAdicionarZona, 0);
    tabZonas.add(btnModificarZona, 1);
    tabZonas.add(btnRemoverZona, 2);
    tabZonas.add(jScrollPaneZonas, 3);
    tabZonas.setOpaque(false);
    tabZonas.setToolTipText("Criar, modificar ou remover locais");
    tabDispositivos.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    tabDispositivos.add(btnAdicionarDispositivo, 0);
    tabDispositivos.add(btnModificarDispositivo, 1);
    tabDispositivos.add(btnRemoverDispositivo, 2);
    tabDispositivos.add(btnInibirDispositivo, 3);
    tabDispositivos.add(tabpanelDispositivos, 4);
    tabDispositivos.setOpaque(false);
    tabDispositivos.setToolTipText("Criar, modificar, remover ou inibir dispositivos");
    tabDisp1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    tabDisp1.add(jScrollPaneDispositivo1, 0);
    tabDisp1.setOpaque(false);
    tabDisp1.setToolTipText("Dispositivos do Laço 1");
    tabDisp2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    tabDisp2.add(jScrollPaneDispositivo2, 0);
    tabDisp2.setOpaque(false);
    tabDisp2.setToolTipText("Dispositivos do Laço 2");
    tabDisp3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    tabDisp3.add(jScrollPaneDispositivo3, 0);
    tabDisp3.setOpaque(false);
    tabDisp3.setToolTipText("Dispositivos do Laço 3");
    tabDisp4.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    tabDisp4.add(jScrollPaneDispositivo4, 0);
    tabDisp4.setOpaque(false);
    tabDisp4.setToolTipText("Dispositivos do Laço 4");
    //configura janela
    contentPane.setLayout(null);
    // The 204 by 265 pane is smaller than the 212 by 300 frame, leaving room for the frame borders
    // and title bar.
    addComponent(contentPane, tabpanelMain, 0, 0, 204, 265);
    this.setTitle("FpTool 2.0");
    // The size must be set before centering, because the next lines read getWidth and getHeight.
    this.setSize(new Dimension(212, 300));
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    // Centers the frame; on a 1920 by 1080 screen x = (1920 - 212) / 2 = 854 and y = (1080 - 300)
    // / 2 = 390.
    int x = ((screenSize.width - this.getWidth()) / 2);
    int y = ((screenSize.height - this.getHeight()) / 2);
    this.setLocation(x, y);
    // Not resizable, because the null layout and fixed bounds would not adapt to a new size.
    this.setResizable(false);
    this.setAlwaysOnTop(false);
    // Closing this window ends the whole JVM, not just the frame.
    this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
  }

  /**
   * Sets bounds before adding, since a container with a null layout keeps whatever bounds the
   * child already has.
   */
  private void addComponent(Container container, Component c, int x, int y,
      int width, int height) {
    c.setBounds(x, y, width, height);
    container.add(c);
  }
}
