/*
 * Builds and shows the window of one Teilnehmer, with a table of received messages, fields for
 * recipient, message text and tracking id, controls for assembling a path of mixes, and a send
 * button. Every table and combo box is a view over a model obtained from the Teilnehmer, so the
 * window keeps no list data of its own. Each button forwards to one Teilnehmer method through a
 * small inner listener class, and the typed text and id are exposed through getText and
 * getKennung. Closing the window calls tschuess on the participant. The constructor builds, packs
 * and shows the frame in one go, so the participant must be fully set up before it runs.
 */
package velreTec;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

public class TeilnehmerFenster 
extends AbstraktFenster 
{
    private static final long serialVersionUID = 1L;

    JComboBox cbEmpfaenger;		// Empfaengerauswahl
    JTextField tfText;			// Nachricht
    JTextField tfMixAnzahl;		// Anzahl der Mixe in der Liste
    JTextField tfKennung;		// Kennung zum uerberwachen der Nachricht
    /**
     * Reused scratch reference while column widths are set on both tables; it holds no lasting
     * meaning after construction.
     */
    TableColumn column;
    Teilnehmer teilnehmer;
    private MixListeAdapter mixListeAdapter;

    // Konstruktoren
    public TeilnehmerFenster(String name, Teilnehmer tn, VelreTec boss)
    {
		super();
	
		teilnehmer = tn;
		chef = boss;		
		// Kept in a field because the same adapter serves as the model of the mix combo box and is
		// read again by AlMixAuswahl, so the selection made in the combo box is the mix that gets
		// added.
		mixListeAdapter = teilnehmer.getMixListModel();
	
		// Fenster -------------------------------------------------------------------------------
		jFenster = new JFrame(chef.uebersetze("Teilnehmer") + " " + name);
		WindowListener l = new WindowAdapter()
		{
			// Runs when the user asks to close the frame, so the participant is told it is leaving
			// before the window goes away.
			public void windowClosing(WindowEvent e)
			{
				teilnehmer.tschuess();
			}
		}
		;
		jFenster.addWindowListener(l);
	
		// Gesamtdarstellung der Teilnehmer ------------------------------------------------------
		pane = new JPanel();
		setContentPane(pane);
		// Placed in the center of the frame's content pane, so this panel takes all the space the
		// frame has.
		jFenster.getContentPane().add(pane, BorderLayout.CENTER);
	
		//Anordnung der Teile in einem BorderLayout
		pane.setLayout(new BorderLayout());
	
		//Neue Panels erzeugen
		JPanel paneEmpfang = new JPanel(); 
		JPanel paneSenden = new JPanel();
		JButton buSenden = new JButton(chef.uebersetze("Senden"));
		buSenden.addActionListener(new AlSenden());
	
		pane.add(paneEmpfang, BorderLayout.NORTH);
		pane.add(paneSenden, BorderLayout.CENTER);
		pane.add(buSenden, BorderLayout.SOUTH);
	
		//Empfaengerliste---------------------------------------------------------------
		//Fenster mit allen Empfaengern der Nachrichten. 
		JTable tabEmpfang = new JTable(teilnehmer.getEmpfangListeModel()); 
		tabEmpfang.setToolTipText(chef.uebersetze("EmpfangeneNachrichten"));
	
		// Column 0 is narrowed to 30 and column 1 widened to 200, so the reception model must
		// report at least two columns when the table is built, or getColumn throws.
		column = tabEmpfang.getColumnModel().getColumn(0);
		column.setPreferredWidth(30);
		column = tabEmpfang.getColumnModel().getColumn(1);
		column.setPreferredWidth(200);
	
		JScrollPane spEmpfang = new JScrollPane(tabEmpfang);
		// With pack below, this 250x70 viewport sets the preferred height of the reception table
		// to a few rows instead of its full content.
		tabEmpfang.setPreferredScrollableViewportSize(new Dimension(250,70) );
		spEmpfang.getVerticalScrollBar().setVisibleAmount(4);
		spEmpfang.setAlignmentX(Component.LEFT_ALIGNMENT);
	
		//Empfaengerliste loeschen---------------------------------------------------------
		JButton buClearEmpf = new JButton(chef.uebersetze("LoescheEmpfaengerliste"));
		buClearEmpf.addActionListener(new AlLoescheEmpfangListe());

		JPanel paneBuClearEmpf = new JPanel();
		// Glue on both sides centers the button horizontally inside its row.
		paneBuClearEmpf.setLayout(new BoxLayout(paneBuClearEmpf,BoxLayout.X_AXIS));
		paneBuClearEmpf.add(Box.createHorizontalGlue());
		paneBuClearEmpf.add(buClearEmpf);
		paneBuClearEmpf.add(Box.createHorizontalGlue());
		paneBuClearEmpf.setAlignmentX(Component.LEFT_ALIGNMENT);
	
		//Fenster EmpfaengerListe---------------------------------------------------------
		paneEmpfang.setLayout(new BoxLayout(paneEmpfang,BoxLayout.Y_AXIS));
		paneEmpfang.setBorder(BorderFactory.createTitledBorder(chef.uebersetze("Empfaenger")));
	
		paneEmpfang.add(spEmpfang);
		paneEmpfang.add(paneBuClearEmpf);
		
		//Aufbau der Nachricht---------------------------------------------------------
		paneSenden.setBorder(BorderFactory.createTitledBorder(chef.uebersetze("Sender")));
		paneSenden.setLayout(new BorderLayout());
		JPanel paneSendenNachricht = new JPanel();
		JPanel paneSendenMixe = new JPanel();
		paneSendenMixe.setBorder(BorderFactory.createTitledBorder(chef.uebersetze("Mixfolge")));
		paneSenden.add(paneSendenNachricht, BorderLayout.NORTH);
		paneSenden.add(paneSendenMixe, BorderLayout.CENTER);
	
		// Nachrichtenaufbau
		paneSendenNachricht.setLayout(new BorderLayout());
		JPanel paneSendenNachrichtEmpf = new JPanel();
		JPanel paneSendenNachrichtText = new JPanel();
		JPanel paneSendenNachrichtKennung = new JPanel();
	
		paneSendenNachricht.add(paneSendenNachrichtEmpf, BorderLayout.NORTH);
		paneSendenNachricht.add(paneSendenNachrichtText, BorderLayout.CENTER);
		paneSendenNachricht.add(paneSendenNachrichtKennung, BorderLayout.SOUTH);
	
		
		// Empfaenger
		paneSendenNachrichtEmpf.add(new JLabel(chef.uebersetze("Empfaenger")));
		cbEmpfaenger = new JComboBox();
		cbEmpfaenger.setPreferredSize(new Dimension(140, 27));
		// The recipient choice is stored in the participant's model, not in the window, because a
		// JComboBox keeps its selection in its model.
		cbEmpfaenger.setModel(teilnehmer.getTeilnehmerListModel());
		cbEmpfaenger.setToolTipText( chef.uebersetze("EmpfaengerderNachricht"));
		paneSendenNachrichtEmpf.add(cbEmpfaenger);
	
		// Nachricht
		paneSendenNachrichtText.add(new JLabel(chef.uebersetze("Nachricht")));
		// Both text fields are read on demand through getText and getKennung, so they give
		// whatever is typed at the moment of the call.
		tfText = new JTextField(15);
		tfText.setToolTipText(chef.uebersetze("InhaltderNachricht"));
		paneSendenNachrichtText.add(tfText);
	
		// Kennung
		paneSendenNachrichtKennung.add(new JLabel(" "+chef.uebersetze("Kennung")));
		tfKennung = new JTextField(15);
		tfKennung.setToolTipText(chef.uebersetze("DientzumVerfolgenderNachricht"));
		paneSendenNachrichtKennung.add(tfKennung);
	
		// MixWegdefinition
		paneSendenMixe.setLayout(new BorderLayout());
		JPanel paneSendenMixeKontrolle = new JPanel();
		JPanel paneSendenMixeTabelle = new JPanel();
		paneSendenMixe.add(paneSendenMixeKontrolle, BorderLayout.NORTH);
		paneSendenMixe.add(paneSendenMixeTabelle, BorderLayout.CENTER);
		
		paneSendenMixeKontrolle.setLayout(new BorderLayout());
		JPanel paneSendenMixeKontrolleWahl = new JPanel();
		JPanel paneSendenMixeKontrolleAuto = new JPanel();

		// Auswahl einzelner Mixe
		JComboBox cbMixWahl = new JComboBox();
		cbMixWahl.setPreferredSize(new Dimension(150, 27));
		// The combo box writes its selection into mixListeAdapter, which is where AlMixAuswahl
		// later reads it with getSelectedMix.
		cbMixWahl.setModel(mixListeAdapter);
		paneSendenMixeKontrolleWahl.add(cbMixWahl);
		JButton buMixAuswahl = new JButton(chef.uebersetze("inListe"));
		buMixAuswahl.setToolTipText(chef.uebersetze("inListeHilfe"));
		buMixAuswahl.addActionListener(new AlMixAuswahl());
		paneSendenMixeKontrolleWahl.add(buMixAuswahl);

		// Mixe in der MixListe
		tfMixAnzahl = new JTextField(2);
		// Prefills the number of mixes for a random path; the text is handed on unparsed, so
		// converting and checking it is left to zufallsListe.
		tfMixAnzahl.setText("3");
		paneSendenMixeKontrolleAuto.add(tfMixAnzahl);
		paneSendenMixeKontrolleAuto.add(
		new JLabel(chef.uebersetze("Mixe")+"  "));
		JButton buZufallsweg = new JButton(chef.uebersetze("zufaellig"));
		buZufallsweg.setToolTipText(chef.uebersetze("zufallHilfe"));
		buZufallsweg.addActionListener(new AlZufallsMixe());
		paneSendenMixeKontrolleAuto.add(buZufallsweg);

		// Aufbau der Sende-Mixfolge
		paneSendenMixeKontrolle.add(paneSendenMixeKontrolleWahl, BorderLayout.NORTH);
		paneSendenMixeKontrolle.add(paneSendenMixeKontrolleAuto, BorderLayout.CENTER);

		// SendeMixfolge
		JTable taMixfolge = new JTable(); 
		taMixfolge.setModel(teilnehmer.getMixPfadModel());
		taMixfolge.setToolTipText(chef.uebersetze("WegderNachricht"));
		// Only column 0 is resized here, so the mix path model needs at least one column.
		column = taMixfolge.getColumnModel().getColumn(0);
		column.setPreferredWidth(30);
		JScrollPane spMixTabelle = new JScrollPane(taMixfolge);
		taMixfolge.setPreferredScrollableViewportSize(new Dimension(200,70) );

		// Button zum loeschen der Mixtabelle
		JButton buClearTab = new JButton(chef.uebersetze("LoescheMixListe"));
		buClearTab.addActionListener(new AlLoescheMixPfad());
		
		JPanel paneBuClearTab = new JPanel();
		paneBuClearTab.setLayout(new BoxLayout(paneBuClearTab,BoxLayout.X_AXIS));
		paneBuClearTab.add(Box.createHorizontalGlue());
		paneBuClearTab.add(buClearTab);
		paneBuClearTab.add(Box.createHorizontalGlue());
		paneBuClearTab.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		// Aufbau der Tabelle
		spMixTabelle.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		paneSendenMixeTabelle.setLayout(new BoxLayout(paneSendenMixeTabelle,BoxLayout.Y_AXIS));
		paneSendenMixeTabelle.add(spMixTabelle);
		paneSendenMixeTabelle.add(paneBuClearTab);
	
		// Ende: alles packen und anzeigen
		jFenster.pack();
		jFenster.setVisible(true);
    }
  
    
    public String getText(){
	return tfText.getText();
    }	

    public String getKennung() {
	return tfKennung.getText();
    }

    //ACTION LISTENER------------------------------------------------------------------------
    public class AlMixAuswahl 
    implements ActionListener 
    {
		// Einen weiteren Mix in den Pfad der naechsten Nachricht schalten
		public void actionPerformed(ActionEvent e){
			// Appends the mix currently selected in the combo box to the path the participant
			// builds for its next message.
			teilnehmer.addMixInPfad(mixListeAdapter.getSelectedMix());
		}
    }

    /**
     * Sending is left entirely to the participant; the window only triggers it.
     */
    public class AlSenden 
    implements ActionListener 
    {
		// Starte Nachrichten-Senden
		public void actionPerformed(ActionEvent e){
			teilnehmer.senden();
		}
    }

    public class AlZufallsMixe 
    implements ActionListener 
    {
		public void actionPerformed(ActionEvent e){
			// Passes the raw field text, for example "3" or an empty string, to the participant,
			// which picks that many mixes.
			teilnehmer.zufallsListe(tfMixAnzahl.getText());
		}
    }
    public class AlLoescheMixPfad 
    implements ActionListener 
    {
		public void actionPerformed(ActionEvent e){		
			// Empties the path model shown in the mix table, so a new path can be built from
			// scratch.
			teilnehmer.clearMixPfad();
		}
    }

    public class AlLoescheEmpfangListe 
    implements ActionListener 
    {
		public void actionPerformed(ActionEvent e){		
			// Empties the model behind the reception table, removing the listed received messages.
			teilnehmer.clearEmpfangsListe();
		}
    }
}
