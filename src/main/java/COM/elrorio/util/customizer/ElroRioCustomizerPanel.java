package COM.elrorio.util.customizer;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * The information page shown as the last tab of every customizer: one line of text at the top
 * and one at the bottom, both centred.
 */
public class ElroRioCustomizerPanel extends Panel {

    Label topLabel = new Label("", Label.CENTER);
    Label bottomLabel = new Label("", Label.CENTER);

    public ElroRioCustomizerPanel() {
        setLayout(new BorderLayout());
        add("North", topLabel);
        add("South", bottomLabel);
    }

    public void setTopLabel(String s) {
        topLabel.setText(s);
    }

    public void setBottomLabel(String s) {
        bottomLabel.setText(s);
    }
}
