/*
 * Renders each list entry as a label showing a ListItem's text in that item's own colors. Selected
 * rows get a light blue background, and red items switch to bold red text so they stay
 * distinguishable.
 */
package src;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class MyCellRenderer extends JLabel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;
	
	public MyCellRenderer() {
        // JLabel is transparent by default, so without this the background colors set below would
        // not be painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Every list element must be a ListItem, or these casts throw ClassCastException.
        setText(((ListItem)value).getValue());
        
        setFont(new Font("Arial",Font.PLAIN,12));
        
        setBackground(((ListItem)value).getBackgroundColor());
        setForeground(((ListItem)value).getForegroundColor());
       
        if (isSelected) {
             // The == compares references, so only items whose background is the Color.red
             // constant itself match.
             if(this.getBackground() == Color.red)//o modo ativo tem que ser diferente do anterior  
             {
            	 //Set para o modo ativo para nao conflitar com o anterior
            	 setForeground(Color.red);
            	 setFont(new Font("Arial",Font.BOLD,12));            	 
             }
        	setBackground(new Color(184,207,229));
            setBorder(BorderFactory.createLineBorder(new Color(184,207,229),1));
        }else {
            // The 1-pixel border in the list's color keeps unselected cells the same size as
            // selected ones.
            setBorder(BorderFactory.createLineBorder(list.getBackground(),1));
        }
        return(this);
    }
}
