package velreTec;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Fensterklasse fuer die Anzeigeelemente in einem Mixfenster
 */
public class MixFenster extends AbstraktFenster {
    private static final long serialVersionUID = 1L;
    private Mix mix ;
    TableColumn column ;
    private JPanel paneInput ;
    private JTable taInput ;
    private JPanel paneOutput ;
    private JTable taOutput ;
    // Breite der Tabellen in Pixel
    private final int tabBreite = 250 ;
/**
 * MixFenster Konstruktor
 * beteilige Objekte: Mix mx (aktuelles Mix), VelreTec boss 
 *  (Hauptklasse, um an aktuelle Einstellungen rankommenzukoennen), Aufbau der Elemente
 * des Fensters, Anmeldung beim WindowListener, Titel t
 * @param t Titel des Mixfensters
 * @param mx aktuelles Mix 
 * @param boss VelreTec Chef
 */    
public MixFenster(String t, Mix mx, VelreTec boss) {

    mix = mx ;
    chef = boss ;

    jFenster = new JFrame(chef.uebersetze("Mix") + " " + t) ;
    
    // Closing the frame only calls mix.tschuess(); the window is not disposed here, so cleanup of
    // the frame depends on that call.
    WindowListener l = new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
                mix.tschuess() ;
        }
    } ;
    
    
    jFenster.addWindowListener(l) ;

    // The new panel is both registered via setContentPane and added to the frame's own content
    // pane in the CENTER; it then holds the input table at NORTH and the output table at CENTER.
    pane = new JPanel() ;
    setContentPane(pane) ;
    jFenster.getContentPane().add(pane, BorderLayout.CENTER) ;
    pane.setLayout(new BorderLayout()) ;

    paneInput = new JPanel() ;
    taInput = new JTable(mix.getInputPufferModel()) ;
    // Columns 0 and 1 must exist in the model, otherwise getColumn throws; they get 32 and 110
    // pixels of the 250-pixel table width.
    column = taInput.getColumnModel().getColumn(0) ;
    column.setPreferredWidth(32) ;
    column = taInput.getColumnModel().getColumn(1) ;
    column.setPreferredWidth(110) ;
    // Rows are sized at 17 pixels each, so a batch length of 10 gives a 170-pixel high view;
    // updateFenster overrides this right after.
    taInput.setPreferredScrollableViewportSize(new Dimension(tabBreite,chef.getSchublaenge()*17)) ;
    taInput.setToolTipText(chef.uebersetze("inputPufferHilfe"));

    //Create the scroll pane and add the table to it. 
    JScrollPane spTabelleIn = new JScrollPane(taInput);
    paneInput.add(spTabelleIn) ;
    paneInput.setBorder(BorderFactory.createTitledBorder(chef.uebersetze("Eingabe")));
    
    paneOutput = new JPanel() ;    
    taOutput = new JTable(mix.getSchubModel()) ;
    column = taOutput.getColumnModel().getColumn(0) ;
    column.setPreferredWidth(32) ;
    column = taOutput.getColumnModel().getColumn(1) ;
    column.setPreferredWidth(110) ;
    //Create the scroll pane and add the table to it. 
    JScrollPane spTabelleOut = new JScrollPane(taOutput);
    taOutput.setPreferredScrollableViewportSize(new Dimension(tabBreite, chef.getSchublaenge()*17)) ;
    taOutput.setToolTipText(chef.uebersetze("SchubHilfe"));

    paneOutput.add(spTabelleOut) ;
    paneOutput.setBorder(BorderFactory.createTitledBorder(chef.uebersetze("Schub") + " (" + chef.uebersetze("Batch-Betrieb") + ")"));

    pane.add(paneInput , BorderLayout.NORTH) ;
    pane.add(paneOutput , BorderLayout.CENTER) ;
    // Applies the mode-specific sizes and border title before the frame is packed and shown.
    updateFenster();
    jFenster.setVisible(true) ;
}

    /**
     * Must run after the current mix mode changes; it resizes both tables and repacks the frame.
     */
    public void updateFenster(){
        // Mix-Modus 1 = Pool-Betrieb, sonst Batch-Betrieb
    	if (chef.getMixModus() == chef.POOLMODUS) {
            // In pool mode the input holds up to twice the batch length, e.g. length 10 gives
            // 2*10*17 = 340 pixels, and the output shows a single 17-pixel row.
            taInput.setPreferredScrollableViewportSize(new Dimension(tabBreite,2*chef.getSchublaenge()*17)) ;
            taOutput.setPreferredScrollableViewportSize(new Dimension(tabBreite,17)) ;
            paneOutput.setBorder(BorderFactory.createTitledBorder(chef.uebersetze("Ausgabe") + " (" + chef.uebersetze("Pool-Betrieb") + ")"));
        } else {
            taInput.setPreferredScrollableViewportSize(new Dimension(tabBreite,chef.getSchublaenge()*17)) ;
            taOutput.setPreferredScrollableViewportSize(new Dimension(tabBreite,chef.getSchublaenge()*17)) ;
            paneOutput.setBorder(BorderFactory.createTitledBorder(chef.uebersetze("Schub") + " (" + chef.uebersetze("Batch-Betrieb") + ")"));
        }
    	// pack() is needed so the frame adopts the new preferred viewport sizes.
    	jFenster.pack();
    }
    
}
