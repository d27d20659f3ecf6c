package COM.elrorio.util.customizer.editor;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
    <p>The JSDateEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library.</p>

    <p>It is a JSStringEditor for a date typed as month/day/year, the form new Date(String)
    reads; it starts at today. Enter publishes the text.</p>
*/
public class JSDateEditor extends JSStringEditor {

    public JSDateEditor() {
        setText(new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
    }

    public String getText() {
        return tf.getText();
    }
}
