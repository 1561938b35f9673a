package velreTec;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Die <b>AngreiferReplayFenster</b>-Klasse generiert das Fenster, was den AngreiferReplay darstellt
 * und anspricht, wenn die Fensterinhalte geändert wurden.
 */
public class AngreiferReplayFenster extends AbstraktFenster {

    private static final long serialVersionUID = 1L;
    AngreiferReplay angreifer;
    JTextField tfGroesse;
    JTextField tfAngriffe;
    JCheckBox cbAktiv;

    /**
     * Der Konstruktor generiert ein AngreiferReplayFenster, zeigt es an und äußert sich auch
     * ansonsten nicht.
     * @param angr der AngreiferReplay, zu dem das Fenster gehört.
     * @param boss der Mix-Demonstrator, auf dem alles läuft
     */
    public AngreiferReplayFenster(final AngreiferReplay angr, final VelreTec boss) {
        super();

        angreifer = angr;
        chef = boss;

        // Window titles and labels all pass through chef.uebersetze, so every key used here must
        // exist in the translation.
        jFenster = new JFrame(chef.uebersetze("Replay-Angreifer"));

        WindowListener l = new WindowAdapter() {

            public void windowClosing(final WindowEvent e) {
                // Closing the window removes the whole attacker, not just the window; the menu
                // then builds a new one.
                angreifer.dispose();
                chef.beendeAngreiferReplay();
            }
        };
        jFenster.addWindowListener(l);
        pane = new JPanel();
        setContentPane(pane);
        jFenster.getContentPane().add(pane, BorderLayout.CENTER);
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

        JPanel paneTN = new JPanel();
        paneTN.add(new JLabel(chef.uebersetze("Opfer") + ":"));
        final JComboBox cbTeilnehmer = new JComboBox();
        cbTeilnehmer.setPreferredSize(new Dimension(100, 27));
        // The combo box uses the attacker's list adapter as its model, so the selected entry is
        // the victim that event checks.
        cbTeilnehmer.setModel(angreifer.getTeilnehmerListModel());
        cbTeilnehmer.setToolTipText(chef.uebersetze("AnzugreifendeTeilnehmer"));
        paneTN.add(cbTeilnehmer);
        paneTN.setAlignmentX(Component.LEFT_ALIGNMENT);
        pane.add(paneTN);

        cbAktiv = new JCheckBox(chef.uebersetze("aktiv"), angreifer.getAktiv());
        cbAktiv.setAlignmentX(Component.LEFT_ALIGNMENT);
        pane.add(cbAktiv);
        // The checkbox only writes to the attacker; updateWerte sets it back from the attacker
        // when the attack switches itself off.
        cbAktiv.addItemListener(this.new IlAktiv());

        JCheckBox cbEinmalig = new JCheckBox(chef.uebersetze("einmaligerAngriff"), angreifer.getEinmalig());
        cbEinmalig.setAlignmentX(Component.LEFT_ALIGNMENT);
        pane.add(cbEinmalig);
        cbEinmalig.addItemListener(this.new IlEinmalig());

        JPanel paneGroesse = new JPanel();
        tfGroesse = new JTextField(angreifer.getAngriffsGroesseStr(), 2);
        tfGroesse.setToolTipText(chef.uebersetze("AnzahlderFlutnachrichten"));
        tfGroesse.addActionListener(new AlGroesse());
        JLabel laGroesse = new JLabel(" " + chef.uebersetze("NachrichtenproAngriff"));
        paneGroesse.add(tfGroesse);
        paneGroesse.add(laGroesse);
        paneGroesse.setAlignmentX(Component.LEFT_ALIGNMENT);
        pane.add(paneGroesse);

        JPanel paneAngriffe = new JPanel();
        tfAngriffe = new JTextField(angreifer.getErfolgteAngriffeStr(), 2);
        tfAngriffe.setToolTipText(chef.uebersetze("BereitsdurchgefuehrteAngriffe"));
        // Read-only, because the counter is only changed by the attacker and shown through
        // updateWerte.
        tfAngriffe.setEditable(false);
        JLabel laAngriffe = new JLabel(" " + chef.uebersetze("durchgefuehrteAngriffe"));
        paneAngriffe.add(tfAngriffe);
        paneAngriffe.add(laAngriffe);
        paneAngriffe.setAlignmentX(Component.LEFT_ALIGNMENT);
        pane.add(paneAngriffe);


        jFenster.pack();
        jFenster.setVisible(true);
    }

    /**
     * Aktualisiert die Anzeigewerte im Fenster.
     */
    public void updateWerte() {
        // Called by the attacker after each attack and reset so the counter and active flag stay
        // in step.
        tfAngriffe.setText(angreifer.getErfolgteAngriffeStr());
        cbAktiv.setSelected(angreifer.getAktiv());
    }


    // Listener fuer die JCheckBoxen
    class IlAktiv implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                angreifer.setAktiv(false);
            } else {
                angreifer.setAktiv(true);
            }
        }
    }

    class IlEinmalig implements ItemListener {
        public void itemStateChanged(final ItemEvent e) {
            if (e.getStateChange() == ItemEvent.DESELECTED) {
                angreifer.setEinmalig(false);
            } else {
                angreifer.setEinmalig(true);
            }
        }
    }

    /**
     * Der Event-Handler fuer das tfGroesse-TextFeld. Viel Aktion, aber nur das.
     */
    public class AlGroesse implements ActionListener {

        int intLaenge;

        /**
         * Bereitet die Eingabe auf, uebergibt sie dem Angreifer und liest den Wert zur Kontrolle
         * wieder aus. Fehlerhafte Eingaben werden teilweise korrigiert.
         */
        public void actionPerformed(final ActionEvent e) {

            try {
                intLaenge = Integer.parseInt(tfGroesse.getText());
            } catch (NumberFormatException ex) {
                // Keine Zahl: bisherigen Wert wieder anzeigen
                tfGroesse.setText(angreifer.getAngriffsGroesseStr());
                return;
            }
            // The field caps input at 20, tighter than the attacker's own limit of 50, so 35
            // becomes 20.
            if (intLaenge < 1) {
                intLaenge = 1; // Mindestens 1 Nachricht pro Angriff zulassen
            }
            if (intLaenge > 20) {
                intLaenge = 20;
            }
            angreifer.setAngriffsGroesse(intLaenge);
            // Writes back the value the attacker really keeps, so the field always shows the value
            // in effect.
            tfGroesse.setText(angreifer.getAngriffsGroesseStr());
        }
    }
}
