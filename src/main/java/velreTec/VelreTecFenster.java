/*
 * Builds the Swing window of the mix demonstrator and relays every user action to the controller
 * held in the inherited field chef. The constructor lays out a frame with a menu bar, a left panel
 * for creating participants and mixes, a tabbed settings area (Mix, Teilnehmer, Dummy) and a clock
 * panel, and seeds each control from chef's getters. Each control gets an inner listener that
 * reads the control, clamps numbers to fixed ranges, calls a chef setter and often writes chef's
 * formatted value back. Chef in turn calls the public display methods to show pulses, the period,
 * name selections and the batch/pool panel.
 */
package velreTec;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;


/**
 * Oberflaeche.
 */


public class VelreTecFenster extends AbstraktFenster
{
  /**
   * Fixed serialization version id for this class.
   */
  private static final long serialVersionUID=1L;


	/**
	 * Teilnehmer -> Auswahllistbox.
	 */
	JComboBox cbNameTN;

	/**
	 * Auswahllistbox.
	 */
	JComboBox cbNameMix;
	
	/**
	 * Wahlbox im Hauptfenster.
	 */
	JCheckBox cbSichtbar;

	/**
	 * Pool-/Batch.
	 */
	JComboBox cbMixModus;

	/**
	 * Button.
	 */
	JButton buTeilnehmer;
	
	/**
	 * Button.
	 */
	JButton buMix;


	/**
	 * Einstellungsfeld.
	 */
	JTextField tfSchublaenge;

	/**
	 * Einstellungsfeld.
	 */
	JTextField tfPoollaenge;


	/**
	 * Einstellungsfeld: panel.
	 */
	JPanel paneEinstellungenMixSchub;

	/**
	 * Einstellungsfeld: panel.
	 */
	JPanel paneEinstellungenMixPool;

	/**
	 * Einstellungsfeld: panel.
	 */
	JPanel paneEinstellungenMix;


	/**
	 * Pulsanzeige.
	 */
	JLabel laTrigger;

	/**
	 * Pulszaehler.
	 */
	JLabel laPulszaehler;

	/**
	 * Teilnehmer schickt Pseudo-Nachrichten. Einstellung.
	 */
	JCheckBox cbPseudoNachrichtMark;

	/**
	 * Einstellungsfeld.
	 */
	JTextField tfPeriodendauer;

	/**
	 * Einstellungsfeld: Dummy haeufigkeit.
	 */
	JTextField tfHaeufig;

	/**
	 * Teilnehmer schickt Pseudo-Nachrichten. Einstellungsfeld.
	 */
	JTextField tfTNHaeufig;

	/**
	 * Teilnehmer schickt Pseudo-Nachrichten. Einstellungsfeld.
	 */
	JTextField tfTNFolge;
	
	/**
	 * Einstellungsfeld. Dummy-Nachrichten an/aus.
	 */
	JCheckBox cbDummy;
	
	/**
	 * Einstellungsfeld. Markieren von Nachrichten.
	 */
	JCheckBox cbDummyMark;
	
	/**
	 * Einstellungsfeld. Dummy-Nachrichten vom Mix.
	 */
	JCheckBox cbDummyMix;
	
	/**
	 * Einstellungsfeld. Dummy-Nachrichten vom Teilnehmer.
	 */
	JCheckBox cbDummyTN;

	/**
	 * Bild: Puls an.
	 */
	ImageIcon pulsAn;
	
	/**
	 * Bild: Puls aus.
	 */
	ImageIcon pulsAus;
	
	/**
	 * Reference to this window, kept so inner listener classes can pass it as the parent of
	 * dialogs, as AlInfo does.
	 */
	VelreTecFenster fenster;
	
	
	/**
	 * Erzeugt die Oberflaeche des Mix-Demonstrators.
	 * 
	 * @param mixSim
	 *            Referenz auf controller.
	 */
	public VelreTecFenster(VelreTec mixSim)
	{
		{
			// Must be assigned first: almost every later step asks chef for a translated label or
			// an initial setting.
			chef=mixSim;
			// Stored before any listener is created, so listeners that use fenster see this
			// window.
			fenster=this;

			// Feldvorgaben:
			Object[] tnNamen={"Alice","Bob","Dale","Alex","Kai","Herbert",
							"Martin","Uwe","Sönke","Silvia",
							"Torsten","Iris","Günter","Boris",
							"Holger","Antje","Jürgen","Lea","Arnd",
							"Julia","Max","Ines","Moritz","Maidon","Hans"};

			// Both preset lists have 25 entries, and their order fixes which name setTNNamenCB and
			// setMixNamenCB select for a given index. The combo boxes are editable, so names
			// outside the lists can also be typed.
			Object[] mixNamen={"London","Stockholm","Hamburg","Dresden","Freiburg","Mainz","Berlin","Paris",
                         "Frankfurt","Chemnitz","Bremen","Essen","Bottrop","Ulm","Bonn","Basel",
                         "Manchester","Madrid","Kiel","Hildesheim","Hof","Gera","Leipzig","Köln","Wustrow"};
			
			// The two icons are loaded once from the classpath here and then swapped on laTrigger
			// by pulsAn and pulsAus.
			pulsAn=new ImageIcon(getClass().getResource("/data/red-ball.gif"));
			pulsAus=new ImageIcon(getClass().getResource("/data/red-ball2.gif"));
    
		/********************************************************************************
		*                    GUI: Hauptfenster
		********************************************************************************/

			jFenster=new JFrame("Mix-Demonstrator V "+chef.version);
	  
			// Beenden
			WindowListener closeListener = new WindowAdapter()
			{
				// Closing the frame ends the whole JVM, not just this window.
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
			};
			// Registered before the frame is shown, so the first close already exits.
			jFenster.addWindowListener(closeListener);

			// pane is the root panel for all content; it is passed to the inherited setContentPane
			// and then placed in the centre of the frame's own content pane.
			pane=new JPanel();
	    	setContentPane(pane);

			jFenster.getContentPane().add(pane,BorderLayout.CENTER);
			// BorderLayout gives three regions: creation panel WEST, settings tabs CENTER, clock
			// panel EAST.
			pane.setLayout(new BorderLayout());

		/********************************************************************************
		*                    GUI: Menue
		********************************************************************************/

			JMenuBar menueBar=new JMenuBar();
			// The menu bar is attached to the frame itself, outside pane.
			jFenster.setJMenuBar(menueBar);

	    	JMenu menuFile=new JMenu("Mix-Demo");

			// Menu titles, like most labels here, come from chef.uebersetze with a fixed key; only
			// the first menu uses a literal title.
			JMenu menuSpezial=new JMenu(chef.uebersetze("Spezial"));

			JMenu menuEinstellung=new JMenu(chef.uebersetze("Einstellungen"));
	      
			menueBar.add(menuFile);
			menueBar.add(menuSpezial);
			menueBar.add(menuEinstellung);

			// Load and save entries are added only when chef reports that it is not running as an
			// applet; the separator belongs to them and is skipped with them.
			if (!chef.getIsApplet())
			{
				JMenuItem fileLaden=new JMenuItem(chef.uebersetze("Laden"));
				fileLaden.addActionListener(new AlLaden());
				menuFile.add(fileLaden);

				JMenuItem fileSpeichern=new JMenuItem(chef.uebersetze("Speichern"));
				fileSpeichern.addActionListener(new AlSpeichern());
				menuFile.add(fileSpeichern);

				menuFile.addSeparator();
			}

			JMenuItem fileInfo=new JMenuItem(chef.uebersetze("Info"));
			fileInfo.addActionListener(new AlInfo());
			menuFile.add(fileInfo);
			
			// The delete entry clears the current net through chef.loescheAlles; its tooltip text
			// also comes from a translation key.
			JMenuItem fileLoeschen=new JMenuItem(chef.uebersetze("Loeschen"));
			fileLoeschen.addActionListener(new AlLoeschen());
			fileLoeschen.setToolTipText(chef.uebersetze("LoeschenHilfe"));
			menuFile.add(fileLoeschen);

			menuFile.addSeparator();

			// Quit exits the JVM, the same as closing the window.
			JMenuItem fileQuit=new JMenuItem(chef.uebersetze("Beenden"));
			fileQuit.addActionListener(new AlQuit());
			menuFile.add(fileQuit);

			// Opens the network monitor through chef.initNetzMonitor.
			JMenuItem spezialMonitor=
						new JMenuItem(chef.uebersetze("NetzwerkMonitor"));
			spezialMonitor.addActionListener(new AlMonitor());
			menuSpezial.add(spezialMonitor);

			// Starts the replay attacker through chef.initAngreiferReplay.
			JMenuItem spezialReplay=new JMenuItem(chef.uebersetze("Replay-Angreifer"));
			spezialReplay.addActionListener(new AlReplay());
			menuSpezial.add(spezialReplay);
			
			// Automatische Positionierung:
			JCheckBoxMenuItem einstellungAuto=
					new JCheckBoxMenuItem(chef.uebersetze("AutoPosition"),chef.getAutoPosition());
			// The check mark starts at chef.getAutoPosition and is registered after that, so
			// building the menu triggers no positioning.
			einstellungAuto.addItemListener(new IlAuto());
			einstellungAuto.setToolTipText(chef.uebersetze("AutoPositionHilfe"));
			menuEinstellung.add(einstellungAuto);

		/********************************************************************************
		*                    GUI: Fensterinhalt
		********************************************************************************/

			////////////////////////////////////// einzelne Bestandteile
			JPanel paneNeu=new JPanel();
			// The tabbed pane is added without a constraint, so it takes the CENTER region of
			// pane.
			JTabbedPane tpaneEinstellungen=new JTabbedPane();
			JPanel paneZeittakt=new JPanel();

			pane.add(paneNeu,BorderLayout.WEST);
			pane.add(tpaneEinstellungen);
			pane.add(paneZeittakt,BorderLayout.EAST);
			paneNeu.setBorder(BorderFactory.createTitledBorder(chef.uebersetze("NeuFenster")));
			paneZeittakt.setBorder(BorderFactory.createTitledBorder(chef.uebersetze("Zeittakt")));

			////////////////////////////////////// Hauptbereich:
			paneNeu.setLayout(new BorderLayout());

			// A 2x2 grid is filled row by row: the two name boxes on top, the two buttons below,
			// so each button sits under the box whose name it uses.
			JPanel paneNeuMixTN=new JPanel();
			paneNeuMixTN.setLayout(new GridLayout(2,2));

			// Index 0 is preselected so the first click uses the first preset name.
			cbNameTN=new JComboBox(tnNamen);
			cbNameTN.setSelectedIndex(0);
			cbNameTN.setAlignmentX(Component.LEFT_ALIGNMENT);
			// Editable, so getSelectedItem may return typed text that is not in the list;
			// AlNeuerTeilnehmer casts it to String.
			cbNameTN.setEditable(true);
			cbNameTN.setToolTipText(chef.uebersetze("NamedesneuenTeilnehmers"));
			// Same preferred size as the mix box and both buttons, so the grid cells line up.
			cbNameTN.setPreferredSize(new Dimension(115,25));
		
			// Built like the participant box, but from the mix name list.
			cbNameMix=new JComboBox(mixNamen);
			cbNameMix.setSelectedIndex(0);
			cbNameMix.setAlignmentX(Component.LEFT_ALIGNMENT);
			cbNameMix.setEditable(true);
			cbNameMix.setToolTipText(chef.uebersetze("NamedesneuenMixes"));
			cbNameMix.setPreferredSize(new Dimension(115,25));
		
			// The button creates a participant from the current entry of cbNameTN and then moves
			// to the next name.
			buTeilnehmer=new JButton(chef.uebersetze("Teilnehmer"));
			buTeilnehmer.setToolTipText(chef.uebersetze("GeneriertneuenTeilnehmer"));
			buTeilnehmer.addActionListener(new AlNeuerTeilnehmer());
			buTeilnehmer.setPreferredSize(new Dimension(115,25));
			
			// The button creates a mix from the current entry of cbNameMix and then moves to the
			// next name.
			buMix=new JButton(chef.uebersetze("Mix"));
			buMix.setToolTipText(chef.uebersetze("GeneriertneuenMix"));
			buMix.addActionListener(new AlNeuerMix());
			buMix.setPreferredSize(new Dimension(115,25));
			
			// The initial state comes from chef. An ActionListener is used, so only user clicks
			// report the new state.
			cbSichtbar=new JCheckBox(chef.uebersetze("Sichtbar"),chef.getSichtbarkeit());
			cbSichtbar.setToolTipText(chef.uebersetze("SichtbarHilfstext"));
			cbSichtbar.addActionListener(new AlSichtbarkeit());

			paneNeuMixTN.add(cbNameTN);
			paneNeuMixTN.add(cbNameMix);
			paneNeuMixTN.add(buTeilnehmer);
			paneNeuMixTN.add(buMix);
		
			paneNeu.add(paneNeuMixTN);
			paneNeu.add(cbSichtbar,BorderLayout.SOUTH);

			////////////////////////////////////// Tab: Mix
	      
			String[] modi={chef.uebersetze("Batch-Betrieb"),chef.uebersetze("Pool-Betrieb")};

			// Setting the selected index before attaching AlMixModus keeps the initial selection
			// from calling chef.setMixModus.
			cbMixModus=new JComboBox(modi);
			// The order of modi fixes the index meaning: 0 is batch and 1 is pool. The controller
			// receives this index as the mode, and a rebuilt window (after laden) shows it again.
			cbMixModus.setSelectedIndex(chef.getMixModus());
			cbMixModus.setEnabled(true);
			cbMixModus.addActionListener(new AlMixModus());
			cbMixModus.setToolTipText(chef.uebersetze("MixBetriebsartHilfe"));

			// The repeat filter setting is passed straight to chef.setWdhFilter by IlWdhFilter on
			// every toggle.
			JCheckBox cbWdhFilter=
				new JCheckBox(chef.uebersetze("WiederholungsFilter"),chef.getWdhFilter());
			cbWdhFilter.setToolTipText(chef.uebersetze("WiederholungsFilterHilfe"));
			cbWdhFilter.addItemListener(new IlWdhFilter());
			cbWdhFilter.setAlignmentY(Component.TOP_ALIGNMENT);

		 	// Two columns wide. A JTextField fires its ActionListener only on Enter, so typed text
		 	// is not applied until then.
		 	tfSchublaenge=new JTextField(chef.getStrSchublaenge(),2);
			tfSchublaenge.setToolTipText(chef.uebersetze("SchubgroesseHilfe"));
			tfSchublaenge.addActionListener(new AlSchublaenge());
			JLabel laSchublaenge=new JLabel(chef.uebersetze("Schubgroesse"));

			// Label, field and horizontal glue in a row; the glue pushes both to the left edge.
			paneEinstellungenMixSchub=new JPanel();
			paneEinstellungenMixSchub.setLayout
				(new BoxLayout(paneEinstellungenMixSchub,BoxLayout.X_AXIS));
			paneEinstellungenMixSchub.add(laSchublaenge);
			paneEinstellungenMixSchub.add(tfSchublaenge);
			paneEinstellungenMixSchub.add(Box.createHorizontalGlue());
			paneEinstellungenMixSchub.setAlignmentY(Component.TOP_ALIGNMENT);

		 	// The pool size field works like the batch size field and is applied on Enter by
		 	// AlPoollaenge.
		 	tfPoollaenge=new JTextField(chef.getStrPoollaenge(),2);
			tfPoollaenge.setToolTipText(chef.uebersetze("PoolgroesseHilfe"));
			tfPoollaenge.addActionListener(new AlPoollaenge());
			JLabel laPoollaenge=new JLabel(chef.uebersetze("Poolgroesse"));

			// Built like the batch panel; only one of the two is shown at a time.
			paneEinstellungenMixPool=new JPanel();
			paneEinstellungenMixPool.setLayout
				(new BoxLayout(paneEinstellungenMixPool,BoxLayout.X_AXIS));
			paneEinstellungenMixPool.add(laPoollaenge);
			paneEinstellungenMixPool.add(tfPoollaenge);
			paneEinstellungenMixPool.add(Box.createHorizontalGlue());
			paneEinstellungenMixPool.setAlignmentY(Component.TOP_ALIGNMENT);

			// This panel is the Mix tab: mode box on top, repeat filter in the middle, size row at
			// the bottom.
			paneEinstellungenMix=new JPanel();
			paneEinstellungenMix.setLayout(new BorderLayout());

			paneEinstellungenMix.add(cbMixModus,BorderLayout.NORTH);
			paneEinstellungenMix.add(cbWdhFilter,BorderLayout.CENTER);

			// Only the row matching the current mode goes into SOUTH. mixSchubPool swaps it later
			// when the mode changes; both panels are kept in fields for that.
			if (chef.getMixModus()==chef.BATCHMODUS)
				paneEinstellungenMix.add(paneEinstellungenMixSchub,BorderLayout.SOUTH);
			else
				paneEinstellungenMix.add(paneEinstellungenMixPool,BorderLayout.SOUTH);


			// Tabs appear in the order they are added: Mix, Teilnehmer, Dummy.
			tpaneEinstellungen.addTab(chef.uebersetze("Mix"),paneEinstellungenMix);

			////////////////////////////////////// Tab: Teilnehmer
	      
			JPanel paneEinstellungenTN=new JPanel();
			// The participant tab stacks three rows: switch with mark option, sequence length,
			// frequency.
			paneEinstellungenTN.setLayout(new BorderLayout());

			// teilnehmer pseudonachrichten:
			JPanel paneEinstellungenTNallg=new JPanel();
			paneEinstellungenTNallg.setLayout(new BoxLayout(paneEinstellungenTNallg, BoxLayout.X_AXIS));

			JCheckBox cbPseudoNachricht=
				new JCheckBox(chef.uebersetze("Pseudo"),chef.getTNPseudoNachricht());
			cbPseudoNachricht.setToolTipText(chef.uebersetze("PseudoHilfe"));
			// IlPseudoNachricht turns the mark box and both number fields on or off together with
			// this switch.
			cbPseudoNachricht.addItemListener(new IlPseudoNachricht());
			cbPseudoNachricht.setAlignmentY(Component.TOP_ALIGNMENT);

			paneEinstellungenTNallg.add(cbPseudoNachricht);
			paneEinstellungenTNallg.add(Box.createHorizontalGlue());

			// markieren:
			cbPseudoNachrichtMark=
				new JCheckBox(chef.uebersetze("markieren"),chef.getPseudoMsgMark());
			cbPseudoNachrichtMark.setToolTipText(chef.uebersetze("PseudoMarkierenHilfe"));
			// Enabled only while pseudo messages are on; the same rule is applied at runtime by
			// IlPseudoNachricht.
			cbPseudoNachrichtMark.setEnabled(chef.getTNPseudoNachricht());
			cbPseudoNachrichtMark.addItemListener(new IlPseudoNachrichtMark());
			cbPseudoNachrichtMark.setAlignmentY(Component.TOP_ALIGNMENT);

			paneEinstellungenTNallg.add(cbPseudoNachrichtMark);

			paneEinstellungenTN.add(paneEinstellungenTNallg,BorderLayout.NORTH);

			// folgelaenge:
			JPanel paneEinstellungenTNFolge=new JPanel();
			paneEinstellungenTNFolge.setLayout(new BoxLayout(paneEinstellungenTNFolge, BoxLayout.X_AXIS));

			// Enabled only while pseudo messages are on; AlPseudoFolgeLaenge applies it on Enter.
			tfTNFolge=new JTextField(chef.getStrPseudoFolgeLaenge(),2);
			tfTNFolge.setEnabled(chef.getTNPseudoNachricht());
			tfTNFolge.setToolTipText(chef.uebersetze("MixFolgenlaengeHilfe"));
			tfTNFolge.addActionListener(new AlPseudoFolgeLaenge());
			JLabel laTNFolge=new JLabel(chef.uebersetze("MixFolgenlaenge"));

			paneEinstellungenTNFolge.add(laTNFolge);
			paneEinstellungenTNFolge.add(tfTNFolge);
			paneEinstellungenTNFolge.add(Box.createHorizontalGlue());
			paneEinstellungenTNFolge.setAlignmentY(Component.TOP_ALIGNMENT);

			paneEinstellungenTN.add(paneEinstellungenTNFolge,BorderLayout.CENTER);

			// haeufigkeit:
			JPanel paneEinstellungenTNHaeufig=new JPanel();
			paneEinstellungenTNHaeufig.setLayout(new BoxLayout(paneEinstellungenTNHaeufig, BoxLayout.X_AXIS));

			// Three columns for a fraction; AlPseudoHaeufig clamps the value to 0..1 on Enter.
			tfTNHaeufig=new JTextField(chef.getStrPseudoHaeufigkeit(),3);
			tfTNHaeufig.setEnabled(chef.getTNPseudoNachricht());
			tfTNHaeufig.setToolTipText(chef.uebersetze("PseudoHaeufigHilfe"));
			tfTNHaeufig.addActionListener(new AlPseudoHaeufig());
			JLabel laTNHaeufig=new JLabel(chef.uebersetze("PseudoHaeufig"));

			paneEinstellungenTNHaeufig.add(laTNHaeufig);
			paneEinstellungenTNHaeufig.add(tfTNHaeufig);
			paneEinstellungenTNHaeufig.add(Box.createHorizontalGlue());
			paneEinstellungenTNHaeufig.setAlignmentY(Component.TOP_ALIGNMENT);

			paneEinstellungenTN.add(paneEinstellungenTNHaeufig,BorderLayout.SOUTH);

			// The tab label uses a short translation key, unlike the button label.
			tpaneEinstellungen.addTab(chef.uebersetze("TeilnehmerKurz"),paneEinstellungenTN);

			////////////////////////////////////// Tab: Dummies
	      
			JPanel paneEinstellungenDummy=new JPanel();
			// The dummy tab puts the 2x2 check grid on top and the frequency row in the centre.
			paneEinstellungenDummy.setLayout(new BorderLayout());

			JPanel paneEinstellungenDummyCheck=new JPanel();
			// Grid order, row by row: on/off and mark, then from mix and from participant.
			paneEinstellungenDummyCheck.setLayout(new GridLayout(2,2));

			// Pseudo-Ausgangsnachrichten:
			cbDummy=new JCheckBox(chef.uebersetze("Dummy"),chef.getDummyMsg());
			cbDummy.setToolTipText(chef.uebersetze("DummyHilfe"));
			// IlDummyMsg enables or disables the other three boxes and the frequency field with
			// this one.
			cbDummy.addItemListener(new IlDummyMsg());
			cbDummy.setAlignmentY(Component.TOP_ALIGNMENT);
			paneEinstellungenDummyCheck.add(cbDummy);

			// markieren:
			cbDummyMark=new JCheckBox(chef.uebersetze("markieren"),chef.getDummyMsgMark());
			cbDummyMark.setToolTipText(chef.uebersetze("DummyMarkHilfe"));
			// Enabled only while dummy messages are on, the same rule IlDummyMsg applies later.
			cbDummyMark.setEnabled(chef.getDummyMsg());
			cbDummyMark.addItemListener(new IlDummyMsgMark());
			cbDummyMark.setAlignmentY(Component.TOP_ALIGNMENT);
			paneEinstellungenDummyCheck.add(cbDummyMark);

			// von Mix:
			cbDummyMix=new JCheckBox(chef.uebersetze("Mix"),chef.getDummyMsgMix());
			cbDummyMix.setToolTipText(chef.uebersetze("DummyVonMixHilfe"));
			// Same enable rule as the mark box.
			cbDummyMix.setEnabled(chef.getDummyMsg());
			cbDummyMix.addItemListener(new IlDummyMsgMix());
			cbDummyMix.setAlignmentY(Component.TOP_ALIGNMENT);
			paneEinstellungenDummyCheck.add(cbDummyMix);
	      
			// von Teilnehmer:
			cbDummyTN=new JCheckBox(chef.uebersetze("Teiln"),chef.getDummyMsgTeilnehmer());
			cbDummyTN.setToolTipText(chef.uebersetze("DummyVonTeilnHilfe"));
			// Same enable rule as the mark box.
			cbDummyTN.setEnabled(chef.getDummyMsg());
			cbDummyTN.addItemListener(new IlDummyMsgTeilnehmer());
			cbDummyTN.setAlignmentY(Component.TOP_ALIGNMENT);
			paneEinstellungenDummyCheck.add(cbDummyTN);
				
			paneEinstellungenDummy.add(paneEinstellungenDummyCheck,BorderLayout.NORTH);

			JPanel paneEinstellungenDummyHaeufig=new JPanel();
			paneEinstellungenDummyHaeufig.setLayout(new BoxLayout(paneEinstellungenDummyHaeufig, BoxLayout.X_AXIS));

			// The dummy frequency is a fraction; AlHaeufig clamps it to 0..1 and shows chef's
			// formatted value.
			tfHaeufig=new JTextField(chef.getStrDummyHaeufigkeit(),3);
			tfHaeufig.setToolTipText(chef.uebersetze("DummyHaeufigkeitHilfe"));
			tfHaeufig.setEnabled(chef.getDummyMsg());
			tfHaeufig.addActionListener(new AlHaeufig());
			JLabel laHaeufig=new JLabel(chef.uebersetze("DummyHaeufigkeit"));

			paneEinstellungenDummyHaeufig.add(laHaeufig);
			paneEinstellungenDummyHaeufig.add(tfHaeufig);
			paneEinstellungenDummyHaeufig.add(Box.createHorizontalGlue());
			paneEinstellungenDummyHaeufig.setAlignmentY(Component.TOP_ALIGNMENT);

			// Added without a constraint, so it takes the CENTER of the dummy tab.
			paneEinstellungenDummy.add(paneEinstellungenDummyHaeufig);

			tpaneEinstellungen.addTab(chef.uebersetze("Dummy"),paneEinstellungenDummy);

			////////////////////////////////////// Zeitgeber
	      
			paneZeittakt.setLayout(new BorderLayout());
			// This panel keeps its default layout, so field and label are placed side by side in
			// the order they are added.
			JPanel paneZeittaktPeriodendauer=new JPanel();

			// Shown in seconds, as the "s" label says; AlPeriodendauer turns the value into
			// milliseconds for chef.
			tfPeriodendauer=new JTextField(chef.getStrPeriodendauer(),4);
			tfPeriodendauer.addActionListener(new AlPeriodendauer());
			tfPeriodendauer.setToolTipText(chef.uebersetze("PeriodendauerHilfe"));
			JLabel laPeriodendauer=
					new JLabel("s "+chef.uebersetze("Periodendauer"));

			paneZeittaktPeriodendauer.add(tfPeriodendauer,BorderLayout.WEST);
			paneZeittaktPeriodendauer.add(laPeriodendauer);
			paneZeittakt.add(paneZeittaktPeriodendauer,BorderLayout.NORTH);
	      
			JPanel paneZeittaktTrigger=new JPanel();
			paneZeittaktTrigger.setLayout(new BorderLayout());

			// The indicator starts with the "off" icon; chef switches it through pulsAn and
			// pulsAus.
			laTrigger=new JLabel(chef.uebersetze("Puls"),pulsAus,SwingConstants.CENTER);
			laTrigger.setToolTipText(chef.uebersetze("Pulsanzeige"));
			paneZeittaktTrigger.add(laTrigger);

			JPanel panePulszaehler=new JPanel();
			panePulszaehler.setLayout(new BorderLayout());

			// The counter starts at chef's current pulse number; setPuls updates it later.
			laPulszaehler=new JLabel(Integer.toString(chef.getPulsNummer()));
			JLabel laPulszaehlerBezeichnung=
				new JLabel(chef.uebersetze("PulsSchritt")+":");
			panePulszaehler.add(laPulszaehlerBezeichnung,BorderLayout.WEST);
			panePulszaehler.add(laPulszaehler);
			
			paneZeittaktTrigger.add(panePulszaehler,BorderLayout.SOUTH);

			JButton buTrigger=new JButton(chef.uebersetze("Trigger"));
			buTrigger.setToolTipText(chef.uebersetze("PulsHilfe"));
			// A click asks chef for one manual pulse via triggerManuell.
			buTrigger.addActionListener(new AlTrigger());

			paneZeittakt.add(paneZeittaktPeriodendauer,BorderLayout.NORTH);
			paneZeittakt.add(paneZeittaktTrigger);
			paneZeittakt.add(buTrigger,BorderLayout.SOUTH);

		}

		// pack runs after all components are added, so the frame takes their preferred sizes
		// before it is shown.
		jFenster.pack();
        jFenster.setVisible(true);
	}


	/********************************************************************************
	*                    GUI: Darstellung
	********************************************************************************/

	/**
	 * Periodendauer darstellen.
	 */
	public void setPeriodendauer()
	{
  		// Takes no argument and shows chef's own formatted period, so the field matches what chef
  		// stores.
  		tfPeriodendauer.setText(chef.getStrPeriodendauer());
  	}

	/**
	 * Pulszaehler darstellen.
	 *
	 * @param puls Anzahl der Pulse/Schritte
	 */
	public void setPuls(int puls)
	{
  		// Converts the count to text; repaint requests a redraw of the label.
  		laPulszaehler.setText(Integer.toString(puls));
  		laPulszaehler.repaint();
  	}

	/**
	 * Puls: an.
	 */
	public void pulsAn()
	{
		// Switches the indicator to the "on" image loaded in the constructor.
		laTrigger.setIcon(pulsAn);
	}

	/**
	 * Puls: aus.
	 */
	public void pulsAus()
	{
		// Switches the indicator back to the "off" image.
		laTrigger.setIcon(pulsAus);
	}

	/**
	 * Mix-Namensauswahl auf den angegebenen Eintrag setzen.
	 *  
	 * @param index Eintrag in der Namensliste
	 */
	public void setMixNamenCB(int index)
	{
		// Only indices of the list are applied. Larger values leave the current selection unchanged.
		if (index<cbNameMix.getItemCount()) cbNameMix.setSelectedIndex(index);
	}
	
	/**
	 * Teilnehmer-Namensauswahl auf den angegebenen Eintrag setzen.
	 *  
	 * @param index Eintrag in der Namensliste
	 */
	public void setTNNamenCB(int index)
	{
		// Only indices of the list are applied. Larger values leave the current selection unchanged.
		if (index<cbNameTN.getItemCount()) cbNameTN.setSelectedIndex(index);
	}
	
	/**
	 * Schublaenge/Poollaenge.
	 */
	public void mixSchubPool()
	{
		// Reads the mode from chef, so chef.setMixModus must be called first, as AlMixModus does.
		if (chef.getMixModus()==chef.BATCHMODUS)
		{
 			// Removing a panel that is not a child does nothing, so this is harmless when the
 			// batch row is already shown.
 			paneEinstellungenMix.remove(paneEinstellungenMixPool);
			paneEinstellungenMix.add(paneEinstellungenMixSchub,BorderLayout.SOUTH);
		}
		else
		{
 			paneEinstellungenMix.remove(paneEinstellungenMixSchub);
			paneEinstellungenMix.add(paneEinstellungenMixPool,BorderLayout.SOUTH);
		}
		// pack resizes the frame, because the two rows can differ in preferred size.
		pane.repaint();
		jFenster.pack();
	}


	/********************************************************************************
	*                    GUI: ItemListener
	********************************************************************************/

	class IlDummyMsg implements ItemListener
	{
		/**
		 * Writes the new state to chef, then enables the dependent controls from chef's stored
		 * value rather than from the event.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()==ItemEvent.DESELECTED)
			  chef.setDummyMsg(false);
			else
  			  chef.setDummyMsg(true);
			// The frequency field and the three sub-options follow the main switch: off greys all
			// four out.
			tfHaeufig.setEnabled(chef.getDummyMsg());
			cbDummyMark.setEnabled(chef.getDummyMsg());
			cbDummyMix.setEnabled(chef.getDummyMsg());
			cbDummyTN.setEnabled(chef.getDummyMsg());
		}
	}

	class IlDummyMsgMix implements ItemListener
	{
		/**
		 * Passes the checkbox state on to chef without changing other controls.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()==ItemEvent.DESELECTED)
			  chef.setDummyMsgMix(false);
			else
  			  chef.setDummyMsgMix(true);
		}
	}
	
	class IlDummyMsgTeilnehmer implements ItemListener
	{
		/**
		 * Passes the checkbox state on to chef without changing other controls.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()==ItemEvent.DESELECTED)
			  chef.setDummyMsgTeilnehmer(false);
			else
  			  chef.setDummyMsgTeilnehmer(true);
		}
	}
	
	class IlDummyMsgMark implements ItemListener
	{
		/**
		 * Passes the checkbox state on to chef without changing other controls.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()==ItemEvent.DESELECTED)
			  chef.setDummyMsgMark(false);
			else
  			  chef.setDummyMsgMark(true);
		}
	}
	
	class IlWdhFilter implements ItemListener
	{
		/**
		 * Passes the checkbox state on to chef without changing other controls.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()==ItemEvent.DESELECTED)
			  chef.setWdhFilter(false);
			else
  			  chef.setWdhFilter(true);
		}
	}

	class IlPseudoNachricht implements ItemListener
	{
		/**
		 * Stores the switch in chef, then enables the sequence and frequency fields and the mark
		 * box from chef's value.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()==ItemEvent.DESELECTED)
			  chef.setTNPseudoNachricht(false);
			else
  			  chef.setTNPseudoNachricht(true);
			tfTNFolge.setEnabled(chef.getTNPseudoNachricht());
			tfTNHaeufig.setEnabled(chef.getTNPseudoNachricht());
			cbPseudoNachrichtMark.setEnabled(chef.getTNPseudoNachricht());
		}
	}

	class IlPseudoNachrichtMark implements ItemListener
	{
		/**
		 * Passes the mark state on to chef without changing other controls.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()==ItemEvent.DESELECTED)
			  chef.setPseudoMsgMark(false);
			else
  			  chef.setPseudoMsgMark(true);
		}
	}
	
	/**
  	 * Menueauswahl: automatische Positionierung.
	 */
	class IlAuto implements ItemListener
	{
		/**
		 * Turning auto positioning on also calls positioniereAuto right away; turning it off only
		 * stores the flag.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange()==ItemEvent.DESELECTED)
				chef.setAutoPosition(false);
			else
			{
				chef.setAutoPosition(true);
				chef.positioniereAuto();
			}
		}
	}


	/********************************************************************************
	*                    GUI: ActionListener
	********************************************************************************/


		
	public class AlPeriodendauer implements ActionListener
	{
		/**
		 * A field of the listener instance, overwritten on each Enter; it does not need to outlive
		 * one call.
		 */
		float flLaenge;
		
		public void actionPerformed(ActionEvent event)
		{
    	  	// Text that is not a float makes parseFloat throw NumberFormatException. The setter
    	  	// below is then not reached and the field keeps the typed text.
    	  	flLaenge=Float.parseFloat(tfPeriodendauer.getText());
  			// Nonzero values below 0.001 s, negatives included, become 0.001 s; zero is kept as
  			// is.
  			if ((flLaenge<0.001)&&(flLaenge!=0.0F))
    			flLaenge=0.001F;
  			if (flLaenge>50.0F)
  				flLaenge=50.0F;
			// Seconds to milliseconds with truncation: "2.5" gives 2500 ms, "80" is clamped to 50
			// and gives 50000 ms.
			chef.setPeriodendauer((int)(flLaenge*1000.0F));
  			// Shows the clamped float, so "80" appears as "50.0".
  			tfPeriodendauer.setText(Float.toString(flLaenge));
    	}
  	}


  	/**
  	 * Menuepunkt: Laden eines Netzes.
  	 * 
  	 */
  	public class AlLaden implements ActionListener
  	{
    	public void actionPerformed(ActionEvent event)
    	{
      		 // Loading goes through chef.laden, which also handles any dialog.
      		 chef.laden();
    	}
  	}


  	/**
  	 * Menuepunkt: Speichern des gegenwaertigen Netzes.
  	 */
  	public class AlSpeichern implements ActionListener
  	{
    	public void actionPerformed(ActionEvent event)
    	{
      		 // Saving goes through chef.speichern.
      		 chef.speichern();
		}
	}

  	/**
  	 * Menuepunkt: Loeschen des gegenwaertigen Netzes.
  	 */
  	public class AlLoeschen implements ActionListener
  	{
    	public void actionPerformed(ActionEvent event)
    	{
      		 // Passes the delete request to chef.loescheAlles.
      		 chef.loescheAlles();
    	}
  	}

	/**
	 * Menuepunkt: Beenden des Clients.
	 */
	public class AlQuit implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Ends the JVM immediately.
			System.exit(0);
		}
	}

	/**
	 * Menuepunkt: Info.
	 */
	public class AlInfo implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
    		 	// fenster is the dialog's parent; the version and date come from chef's fields.
    		 	JOptionPane.showMessageDialog(
				fenster,
				"                               VelreTec     Version: "
                                +chef.version+"  ("+chef.datum+")\n"
                                + "                               Erika Beispiel, beispiel@mixdemo.example\n"
                                + "Example Institute, Example University\n"
				+ "                           http://www.mixdemo.example/"
			);
		}
  	}


	public class AlReplay implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
  		  // Passes the request to chef.initAngreiferReplay.
  		  chef.initAngreiferReplay();
		}
  	}


	public class AlMonitor implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
  		  // Passes the request to chef.initNetzMonitor.
  		  chef.initNetzMonitor();
		}
  	}


	/**
	 * Sichtbarkeit.
	 */
	public class AlSichtbarkeit implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Reads the box state after the click has toggled it.
			chef.setSichtbarkeit(cbSichtbar.isSelected());
    	}
  	}
	
	/**
	 * Pool-Betrieb/Schubgroesse.
	 */
	public class AlMixModus implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
  			// The selected index is passed as the mode (0 batch, 1 pool) before mixSchubPool reads
  			// it back from chef.
  			chef.setMixModus(cbMixModus.getSelectedIndex());
			mixSchubPool();
    	}
  	}

	/**
	 * Schublaenge.
	 */
	public class AlSchublaenge implements ActionListener
	{
		/**
		 * A listener field, overwritten on each Enter.
		 */
		int intLaenge;

		public void actionPerformed(ActionEvent event)
		{
			// Non-numeric text makes Integer.parseInt throw, so nothing is passed on. Numbers are
			// kept within 1 to 20, so "0" becomes 1 and "35" becomes 20.
			intLaenge=Integer.parseInt(tfSchublaenge.getText());
			if (intLaenge<1) intLaenge=1;
			if (intLaenge>20) intLaenge=20;
  			chef.setSchublaenge(intLaenge);
			// Shows chef's string for the batch size, so the field matches the value chef stored.
			tfSchublaenge.setText(chef.getStrSchublaenge());
    	}
  	}

	/**
	 * Poollaenge.
	 */
	public class AlPoollaenge implements ActionListener
	{
		int intLaenge;
		
		public void actionPerformed(ActionEvent event)
		{
			// Non-numeric text makes parseInt throw, and nothing reaches chef. Values are clamped
			// to 1..20: "0" becomes 1, "35" becomes 20.
			intLaenge=Integer.parseInt(tfPoollaenge.getText());
			if (intLaenge<1) intLaenge=1;
			if (intLaenge>20) intLaenge=20;
  			chef.setPoollaenge(intLaenge);
			// The field is refreshed from chef after the setter call.
			tfPoollaenge.setText(chef.getStrPoollaenge());
    	}
  	}

	/**
	 * Dummyhaeufigkeit.
	 */
	public class AlHaeufig implements ActionListener
	{
		float fHaeufig;
		
		public void actionPerformed(ActionEvent event)
		{
  			// Non-numeric text makes parseFloat throw. The fraction is clamped to 0..1: "1.5"
  			// becomes 1.0 and "-0.2" becomes 0.0.
  			fHaeufig=Float.parseFloat(tfHaeufig.getText());
  			if (fHaeufig<0.0F) fHaeufig=0.0F;
  			if (fHaeufig>1.0F) fHaeufig=1.0F;
  			chef.setDummyHaeufigkeit(fHaeufig);
  			// The field is refreshed from chef's own formatting of the stored value.
  			tfHaeufig.setText(chef.getStrDummyHaeufigkeit());
    	}
  	}

	/**
	 * Teilnehmer: Pseudonachricht-Haeufigkeit.
	 */
	public class AlPseudoHaeufig implements ActionListener
	{
		float fHaeufig;
		
		public void actionPerformed(ActionEvent event)
		{
			// Same clamping as the dummy frequency, 0..1, but for participant pseudo messages.
			fHaeufig=Float.parseFloat(tfTNHaeufig.getText());
			if (fHaeufig<0.0F) fHaeufig=0.0F;
			if (fHaeufig>1.0F) fHaeufig=1.0F;
			chef.setPseudoHaeufigkeit(fHaeufig);
			tfTNHaeufig.setText(chef.getStrPseudoHaeufigkeit());
    	}
  	}

	/**
	 * Teilnehmer: Pseudonachricht-Folgelaenge.
	 */
	public class AlPseudoFolgeLaenge implements ActionListener
	{
		int iLaenge;
		
		public void actionPerformed(ActionEvent event)
		{
			// Unlike batch and pool size, 0 is allowed here: the range is 0..20, so "-3" becomes 0
			// and "25" becomes 20.
			iLaenge=Integer.parseInt(tfTNFolge.getText());
			if (iLaenge<0) iLaenge=0;
			if (iLaenge>20) iLaenge=20;
			chef.setPseudoFolgeLaenge(iLaenge);
			tfTNFolge.setText(chef.getStrPseudoFolgeLaenge());
		}
	}

	/**
	 * Trigger.
	 */
	public class AlTrigger implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
  			// One manual pulse per click, via chef.triggerManuell.
  			chef.triggerManuell();
    	}
  	}

	/**
	 * Neuanlegen eines Teilnehmers.
	 */
	public class AlNeuerTeilnehmer implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// With the editable box, the selected item may be typed text, which is passed to chef
			// as is.
			chef.neuTeilnehmer((String)cbNameTN.getSelectedItem());
			
			// naechsten Namen auswaehlen:
			if (cbNameTN.getItemCount()-1>cbNameTN.getSelectedIndex())
			  cbNameTN.setSelectedIndex(cbNameTN.getSelectedIndex()+1);
		}
	}

	/**
	 * Neuanlegen eines Mix.
	 */
	public class AlNeuerMix implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Same as for participants: the current entry, preset or typed, is passed to
			// chef.neuMix.
			chef.neuMix((String)cbNameMix.getSelectedItem());
			
			// naechsten Namen auswaehlen:
			if (cbNameMix.getItemCount()-1>cbNameMix.getSelectedIndex())
			  cbNameMix.setSelectedIndex(cbNameMix.getSelectedIndex()+1);
		}
	}

} // ende class
