/*
 * Pairs a text value with background and foreground colors, all set once by the constructor and
 * only read back through getters.
 */
package src;

import java.awt.Color;

public class ListItem {
    private Color backcolor;
    private Color forecolor;
    private String value;

    /**
     * Arguments are stored as given with no null checks, so each getter may return null.
     */
    public ListItem(Color bc,Color fc,String s) {
        backcolor=bc;
        forecolor=fc;
        value=s;
    }

    public Color getBackgroundColor() {
        return(backcolor);
    }
    
    public Color getForegroundColor(){
        return(forecolor);
    }

    public String getValue() {
        return(value);
    }

}
