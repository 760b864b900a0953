/*
 * Abstract Swing frame base holding a label, a text field, two buttons, a content panel and two
 * flags; its three methods have empty bodies, so subclasses must override them for behaviour.
 */
package telas;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class AbstractZonaWindow extends JFrame {
    
    protected JLabel lblNome;
    protected JTextField txtZona;
    protected JButton btnOk ;
    protected JButton btnCancel ;
    
    protected JPanel contentPane;
    protected boolean Modificavel;
    /**
     * Starts true for every new instance, and nothing in this class resets it.
     */
    protected boolean firstrun = true;
    
    //Implementações de Metodos
    
    public void AbreJanela () {};
    public void AbreJanela (String zona) {};
    public void FechaJanela() {};
}
