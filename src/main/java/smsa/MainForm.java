/*
 * Builds an undecorated Swing window for entering run settings and writes them to four files in
 * folders under the working directory. The settings are sequences, a starting alignment, a tree,
 * nucleotide priors, a substitution model with its rate values, indel and sampling values, and an
 * output choice. The constructor sets global tabbed-pane colours, lets initComponents create and
 * lay out every widget, then attaches key listeners and applies the F84 field layout. Three
 * handlers load files into the text panes, one derives a random gapped alignment from the sequence
 * pane, and three model handlers relabel, show or hide the shared x1 to x6 fields. The save
 * handler reads widgets back in a fixed order, and handlers that show dialogs bracket them between
 * two Utils look-and-feel calls.
 */
package smsa;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * An undecorated JFrame whose widgets are all private fields assigned in initComponents. Event
 * handlers read and write those widgets directly, so the on-screen contents of the panes, fields
 * and radio buttons are the only state the form keeps between user actions.
 */
public class MainForm extends JFrame
{      
   /**
    * Order matters in this constructor. initComponents must run before the lines that follow,
    * because they dereference widget fields that stay null until it assigns them.
    * setLocationRelativeTo(null) centres the frame only because pack, at the end of
    * initComponents, has already given it a size.
    */
   @SuppressWarnings("Convert2Lambda")
   public MainForm()
   {
        // UIManager defaults are application-wide, so these white colours reach tabbed panes whose
        // UI is installed after these calls rather than any widget of this form, which contains no
        // tabbed pane. They must run before any such pane is created to take effect on it.
        UIManager.put("TabbedPane.contentAreaColor ", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.selected", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.background", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.shadow", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.tabAreaBackground", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.borderHightlightColor", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.contentAreaColor", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.darkShadow", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.focus", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.foreground", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.highlight", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.light", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.selectedForeground", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.selectHighlight", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.tabAreaBackground", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.unselectedBackground", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.unselectedTabBackground", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.unselectedTabForeground", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.unselectedTabHighlight", ColorUIResource.WHITE);
        UIManager.put("TabbedPane.unselectedTabShadow", ColorUIResource.WHITE);
        
        
        // Creates every widget and runs pack, so the frame has its preferred size and is
        // displayable from here on.
        initComponents();
 
        // The image path is resolved against the working directory. ImageIcon does not throw for a
        // missing file, so starting the program from another folder leaves the frame without this
        // icon instead of failing.
        this.setIconImage(new ImageIcon("Imgs/Overlay.png").getImage());
        
        this.setLocationRelativeTo(null);        
        this.getContentPane().setBackground(Color.WHITE);
             
        // Each listener is built with a numeric argument and a pattern string. The four prior
        // fields receive identical arguments, so a change to what one of them accepts should be
        // made to all four to keep them consistent.
        A_Prior_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(1.0, "\"^\\\\d{0,1}+(\\\\.\\\\d{1,3}+)?$\""));
        C_Prior_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(1.0, "\"^\\\\d{0,1}+(\\\\.\\\\d{1,3}+)?$\""));
        G_Prior_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(1.0, "\"^\\\\d{0,1}+(\\\\.\\\\d{1,3}+)?$\""));
        T_Prior_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(1.0, "\"^\\\\d{0,1}+(\\\\.\\\\d{1,3}+)?$\""));
        
        // All six rate fields get the same arguments whether or not the current model shows them.
        // Hidden fields therefore already carry their listener when TN93 or GTR makes them
        // visible, and no handler needs to add one later.
        x1_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(10.0, "\"^\\\\d{0,10}+(\\\\.\\\\d{1,3}+)?$\""));
        x2_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(10.0, "\"^\\\\d{0,10}+(\\\\.\\\\d{1,3}+)?$\""));
        x3_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(10.0, "\"^\\\\d{0,10}+(\\\\.\\\\d{1,3}+)?$\""));
        x4_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(10.0, "\"^\\\\d{0,10}+(\\\\.\\\\d{1,3}+)?$\""));
        x5_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(10.0, "\"^\\\\d{0,10}+(\\\\.\\\\d{1,3}+)?$\""));
        x6_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(10.0, "\"^\\\\d{0,10}+(\\\\.\\\\d{1,3}+)?$\""));
        
        // Lambda takes the same arguments as the rate fields. Gamma, Samples and AlignmentLength
        // pass the pattern "[^0-9]" with a different number each, so these three are set up
        // differently from the decimal fields above.
        Lambda_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(10.0, "\"^\\\\d{0,10}+(\\\\.\\\\d{1,3}+)?$\""));
        Gamma_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(100.0, "[^0-9]"));
        
        Samples_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(1000000.0, "[^0-9]"));
        AlignmentLength_TxtPane.addKeyListener(new KeyAdapterNumbersOnly(20.0, "[^0-9]"));
        
        // F84 is selected in initComponents before its ItemListener is attached, so
        // F84RadioBtnItemStateChanged never runs for the starting state. These lines repeat that
        // handler's body by hand and replace the 0.1 that initComponents put in x1_TxtPane with
        // 0.2. Keep them in step with that handler.
        x1Lbl.setText("k:");
        x1_TxtPane.setText("0.2");
        x2Lbl.setVisible(false);
        x2_TxtPane.setVisible(false);
        x3Lbl.setVisible(false);
        x3_TxtPane.setVisible(false);
        x4Lbl.setVisible(false);
        x4_TxtPane.setVisible(false);
        x5Lbl.setVisible(false);
        x5_TxtPane.setVisible(false);
        x6Lbl.setVisible(false);
        x6_TxtPane.setVisible(false);
    } 

    /**
     * Creates every widget, wires each button and radio button to a private handler through an
     * anonymous listener, and sets texts, fonts and colours. Two GroupLayouts then place
     * everything: one inside BackPanel and one that puts BackPanel in the content pane. The
     * closing pack sets the preferred size that the maximize handler later restores.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents()
    {

        // A ButtonGroup allows at most one selected member, and clicking a selected grouped radio
        // button leaves it selected. SubModelBtnGroup and OutputModelBtnGroup each get one member
        // selected below, so exactly one model and one output choice are selected whenever
        // SaveBtnActionPerformed runs.
        preferencesButtonGroup = new ButtonGroup();
        SubModelBtnGroup = new ButtonGroup();
        OutputModelBtnGroup = new ButtonGroup();
        BackPanel = new JPanel();
        minimizeBtn = new JButton();
        maximizeBtn = new JButton();
        exitBtn = new JButton();
        LogoLblImg = new JLabel();
        LogoDescriptionLbl = new JLabel();
        SeqsLbl = new JLabel();
        jScrollPane1 = new JScrollPane();
        SeqsTxtPane = new JTextPane();
        LoadSeqsBtn = new JButton();
        PriorsLbl = new JLabel();
        A_PriorLbl = new JLabel();
        C_PriorLbl = new JLabel();
        G_PriorLbl = new JLabel();
        T_PriorLbl = new JLabel();
        SubModelLbl = new JLabel();
        F84RadioBtn = new JRadioButton();
        TN93RadioBtn = new JRadioButton();
        GTRRadioBtn = new JRadioButton();
        x1Lbl = new JLabel();
        x2Lbl = new JLabel();
        x3Lbl = new JLabel();
        x4Lbl = new JLabel();
        x5Lbl = new JLabel();
        x6Lbl = new JLabel();
        x1_TxtPane = new JTextField();
        x2_TxtPane = new JTextField();
        x3_TxtPane = new JTextField();
        x4_TxtPane = new JTextField();
        x5_TxtPane = new JTextField();
        x6_TxtPane = new JTextField();
        A_Prior_TxtPane = new JTextField();
        C_Prior_TxtPane = new JTextField();
        G_Prior_TxtPane = new JTextField();
        T_Prior_TxtPane = new JTextField();
        LambdaLbl = new JLabel();
        GammaLbl = new JLabel();
        Lambda_TxtPane = new JTextField();
        Gamma_TxtPane = new JTextField();
        jSeparator1 = new JSeparator();
        SamplesLbl = new JLabel();
        Samples_TxtPane = new JTextField();
        AlignmentLengthLbl = new JLabel();
        AlignmentLength_TxtPane = new JTextField();
        jSeparator2 = new JSeparator();
        OutputModelLbl = new JLabel();
        MostProbableRadioBtn = new JRadioButton();
        MostLikelyRadioBtn = new JRadioButton();
        MostSampledRadioBtn = new JRadioButton();
        TreeLbl = new JLabel();
        jScrollPane2 = new JScrollPane();
        TreeTxtPane = new JTextPane();
        SaveBtn = new JButton();
        AlignsLbl = new JLabel();
        LoadAlignsBtn = new JButton();
        jScrollPane4 = new JScrollPane();
        AlignsTxtPane = new JTextPane();
        RandAlignsBtn = new JButton();
        LoadTreeBtn = new JButton();

        // EXIT_ON_CLOSE ends the JVM when the platform closes the window, for example through a
        // keyboard close command. That path skips the confirmation dialog that exitBtn shows.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Visual Lemmatizer");
        setBackground(new Color(245, 245, 245));
        // setUndecorated must be called while the frame is not yet displayable, which holds
        // because pack at the end of this method is what makes it displayable. With no native
        // title bar, the minimize, maximize and exit buttons below are the only on-screen window
        // controls.
        setUndecorated(true);

        BackPanel.setBackground(new Color(255, 255, 255));
        BackPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The content-pane layout near the end of this method gives BackPanel explicit sizes, 832
        // preferred width and a fixed 647 height. Those values take the place of this 400 by 350
        // preferred size when the frame is packed.
        BackPanel.setPreferredSize(new Dimension(400, 350));

        minimizeBtn.setBackground(new Color(255, 255, 255));
        minimizeBtn.setIcon(new ImageIcon("Imgs/minimize.png")); // NOI18N
        minimizeBtn.setBorder(null);
        // Each anonymous listener only forwards to a private handler, so behaviour changes belong
        // in the handler methods and not here.
        minimizeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minimizeBtnActionPerformed(evt);
            }
        });

        maximizeBtn.setBackground(new Color(255, 255, 255));
        maximizeBtn.setIcon(new ImageIcon("Imgs/maximize.png")); // NOI18N
        maximizeBtn.setBorder(null);
        maximizeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maximizeBtnActionPerformed(evt);
            }
        });

        exitBtn.setBackground(new Color(255, 255, 255));
        exitBtn.setIcon(new ImageIcon("Imgs/exit.png")); // NOI18N
        exitBtn.setBorder(null);
        exitBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitBtnActionPerformed(evt);
            }
        });

        // Icon paths in this method are relative to the working directory, like the frame icon in
        // the constructor.
        LogoLblImg.setIcon(new ImageIcon("Imgs/Overlay small.png")); // NOI18N

        LogoDescriptionLbl.setFont(new Font("Microsoft Sans Serif", 0, 15)); // NOI18N
        LogoDescriptionLbl.setForeground(new Color(195, 33, 72));
        LogoDescriptionLbl.setText("sMSA - Parameter Input");

        SeqsLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        SeqsLbl.setForeground(new Color(0, 102, 51));
        SeqsLbl.setText("Paste Sequences or Load Sequences File:");

        // Courier New is monospaced, so residues keep the same column from line to line. This
        // matters most in the alignment pane, where gaps from different rows must line up.
        SeqsTxtPane.setFont(new Font("Courier New", 0, 12)); // NOI18N
        jScrollPane1.setViewportView(SeqsTxtPane);

        LoadSeqsBtn.setBackground(new Color(14, 109, 56));
        LoadSeqsBtn.setFont(new Font("Microsoft Sans Serif", 0, 15)); // NOI18N
        LoadSeqsBtn.setForeground(new Color(255, 255, 255));
        LoadSeqsBtn.setText("Load");
        LoadSeqsBtn.setBorder(BorderFactory.createLineBorder(new Color(0, 51, 0)));
        LoadSeqsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                LoadSeqsBtnActionPerformed(evt);
            }
        });

        PriorsLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        PriorsLbl.setForeground(new Color(0, 102, 51));
        PriorsLbl.setHorizontalAlignment(SwingConstants.CENTER);
        PriorsLbl.setText("Prior Nucl. Prob.:");

        A_PriorLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        A_PriorLbl.setForeground(new Color(102, 0, 0));
        A_PriorLbl.setHorizontalAlignment(SwingConstants.CENTER);
        A_PriorLbl.setText("A:");
        A_PriorLbl.setPreferredSize(new Dimension(0, 22));

        C_PriorLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        C_PriorLbl.setForeground(new Color(102, 0, 0));
        C_PriorLbl.setHorizontalAlignment(SwingConstants.CENTER);
        C_PriorLbl.setText("C:");
        C_PriorLbl.setPreferredSize(new Dimension(11, 22));

        G_PriorLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        G_PriorLbl.setForeground(new Color(102, 0, 0));
        G_PriorLbl.setHorizontalAlignment(SwingConstants.CENTER);
        G_PriorLbl.setText("G:");
        G_PriorLbl.setPreferredSize(new Dimension(0, 22));

        T_PriorLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        T_PriorLbl.setForeground(new Color(102, 0, 0));
        T_PriorLbl.setHorizontalAlignment(SwingConstants.CENTER);
        T_PriorLbl.setText("T:");
        T_PriorLbl.setPreferredSize(new Dimension(0, 22));

        SubModelLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        SubModelLbl.setForeground(new Color(0, 102, 51));
        SubModelLbl.setHorizontalAlignment(SwingConstants.CENTER);
        SubModelLbl.setText("Subst. Model:");

        F84RadioBtn.setBackground(new Color(255, 255, 255));
        SubModelBtnGroup.add(F84RadioBtn);
        F84RadioBtn.setForeground(new Color(102, 0, 0));
        // This is the model selected at start-up. Changing the default here also means changing
        // the field setup at the end of the constructor, which assumes F84.
        F84RadioBtn.setSelected(true);
        F84RadioBtn.setText("Felsenstein 84");
        // An ItemListener fires for deselection as well as selection. Switching models therefore
        // calls two handlers, the old button's with DESELECTED and the new button's with SELECTED.
        F84RadioBtn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                F84RadioBtnItemStateChanged(evt);
            }
        });

        TN93RadioBtn.setBackground(new Color(255, 255, 255));
        SubModelBtnGroup.add(TN93RadioBtn);
        TN93RadioBtn.setForeground(new Color(102, 0, 0));
        TN93RadioBtn.setText("Tamura-Nei 93");
        TN93RadioBtn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                TN93RadioBtnItemStateChanged(evt);
            }
        });

        GTRRadioBtn.setBackground(new Color(255, 255, 255));
        SubModelBtnGroup.add(GTRRadioBtn);
        GTRRadioBtn.setForeground(new Color(102, 0, 0));
        GTRRadioBtn.setText("Tavare GTR");
        GTRRadioBtn.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                GTRRadioBtnItemStateChanged(evt);
            }
        });

        x1Lbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        x1Lbl.setForeground(new Color(102, 0, 0));
        x1Lbl.setHorizontalAlignment(SwingConstants.CENTER);
        // The x1 to x6 label texts set here are placeholders. The constructor and the model
        // handlers rename or hide them, and only GTR shows all six under these names.
        x1Lbl.setText("x1:");
        x1Lbl.setPreferredSize(new Dimension(0, 22));

        x2Lbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        x2Lbl.setForeground(new Color(102, 0, 0));
        x2Lbl.setHorizontalAlignment(SwingConstants.CENTER);
        x2Lbl.setText("x2:");
        x2Lbl.setPreferredSize(new Dimension(0, 22));

        x3Lbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        x3Lbl.setForeground(new Color(102, 0, 0));
        x3Lbl.setHorizontalAlignment(SwingConstants.CENTER);
        x3Lbl.setText("x3:");
        x3Lbl.setPreferredSize(new Dimension(0, 22));

        x4Lbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        x4Lbl.setForeground(new Color(102, 0, 0));
        x4Lbl.setHorizontalAlignment(SwingConstants.CENTER);
        x4Lbl.setText("x4:");
        x4Lbl.setPreferredSize(new Dimension(0, 22));

        x5Lbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        x5Lbl.setForeground(new Color(102, 0, 0));
        x5Lbl.setHorizontalAlignment(SwingConstants.CENTER);
        x5Lbl.setText("x5:");
        x5Lbl.setPreferredSize(new Dimension(0, 22));

        x6Lbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        x6Lbl.setForeground(new Color(102, 0, 0));
        x6Lbl.setHorizontalAlignment(SwingConstants.CENTER);
        x6Lbl.setText("x6:");
        x6Lbl.setPreferredSize(new Dimension(0, 22));

        // Every rate field starts at 0.1. The constructor then sets x1 to 0.2 for F84, and each
        // model handler writes its own defaults whenever that model is chosen.
        x1_TxtPane.setText("0.1");
        x1_TxtPane.setAutoscrolls(false);

        x2_TxtPane.setText("0.1");
        x2_TxtPane.setAutoscrolls(false);

        x3_TxtPane.setText("0.1");
        x3_TxtPane.setAutoscrolls(false);

        x4_TxtPane.setText("0.1");
        x4_TxtPane.setAutoscrolls(false);

        x5_TxtPane.setText("0.1");
        x5_TxtPane.setAutoscrolls(false);

        x6_TxtPane.setText("0.1");
        x6_TxtPane.setAutoscrolls(false);

        // The four priors start equal at 0.25 each, so the defaults sum to 1.
        A_Prior_TxtPane.setText("0.25");
        A_Prior_TxtPane.setAutoscrolls(false);

        C_Prior_TxtPane.setText("0.25");
        C_Prior_TxtPane.setAutoscrolls(false);

        G_Prior_TxtPane.setText("0.25");
        G_Prior_TxtPane.setAutoscrolls(false);

        T_Prior_TxtPane.setText("0.25");
        T_Prior_TxtPane.setAutoscrolls(false);

        LambdaLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        LambdaLbl.setForeground(new Color(102, 0, 0));
        LambdaLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        LambdaLbl.setText("Indel Rate:");

        GammaLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        GammaLbl.setForeground(new Color(102, 0, 0));
        GammaLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        GammaLbl.setText("Exp. Frag. Length:");

        Lambda_TxtPane.setText("0.1");
        Lambda_TxtPane.setAutoscrolls(false);

        Gamma_TxtPane.setText("1");
        Gamma_TxtPane.setAutoscrolls(false);

        SamplesLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        SamplesLbl.setForeground(new Color(102, 0, 0));
        SamplesLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        SamplesLbl.setText("Samples #:");

        Samples_TxtPane.setText("500000");
        Samples_TxtPane.setAutoscrolls(false);

        AlignmentLengthLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        AlignmentLengthLbl.setForeground(new Color(102, 0, 0));
        AlignmentLengthLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        AlignmentLengthLbl.setText("Align. Length.:");

        AlignmentLength_TxtPane.setText("10");
        AlignmentLength_TxtPane.setAutoscrolls(false);

        OutputModelLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        OutputModelLbl.setForeground(new Color(0, 102, 51));
        OutputModelLbl.setHorizontalAlignment(SwingConstants.CENTER);
        OutputModelLbl.setText("Alignment to Output:");

        MostProbableRadioBtn.setBackground(new Color(255, 255, 255));
        OutputModelBtnGroup.add(MostProbableRadioBtn);
        MostProbableRadioBtn.setForeground(new Color(102, 0, 0));
        // Most Probable is the output choice selected at start, so an unchanged form saves the
        // code MP.
        MostProbableRadioBtn.setSelected(true);
        MostProbableRadioBtn.setText("Most Probable (Viterbi)");

        MostLikelyRadioBtn.setBackground(new Color(255, 255, 255));
        OutputModelBtnGroup.add(MostLikelyRadioBtn);
        MostLikelyRadioBtn.setForeground(new Color(102, 0, 0));
        MostLikelyRadioBtn.setText("Most Likely (Forward)");

        MostSampledRadioBtn.setBackground(new Color(255, 255, 255));
        OutputModelBtnGroup.add(MostSampledRadioBtn);
        MostSampledRadioBtn.setForeground(new Color(102, 0, 0));
        MostSampledRadioBtn.setText("Most Sampled (Forward)");

        TreeLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        TreeLbl.setForeground(new Color(0, 102, 51));
        TreeLbl.setText("Load or Type the Tree in Newick Format");

        TreeTxtPane.setFont(new Font("Courier New", 0, 12)); // NOI18N
        // This starting text is what gets saved to Tree.nck if the user neither loads nor edits a
        // tree.
        TreeTxtPane.setText("A:0.3\nB:0.2\nC:0.4\nD:0.1\nE:0.0\nF:0.3");
        jScrollPane2.setViewportView(TreeTxtPane);

        SaveBtn.setBackground(new Color(0, 73, 146));
        SaveBtn.setFont(new Font("Microsoft Sans Serif", 0, 15)); // NOI18N
        SaveBtn.setForeground(new Color(255, 255, 255));
        SaveBtn.setText("Save Settings");
        SaveBtn.setBorder(BorderFactory.createLineBorder(new Color(0, 51, 0)));
        SaveBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SaveBtnActionPerformed(evt);
            }
        });

        AlignsLbl.setFont(new Font("Microsoft Sans Serif", 0, 12)); // NOI18N
        AlignsLbl.setForeground(new Color(0, 102, 51));
        AlignsLbl.setText("Paste, Load or Generate a Random Initial Alignment:");

        LoadAlignsBtn.setBackground(new Color(14, 109, 56));
        LoadAlignsBtn.setFont(new Font("Microsoft Sans Serif", 0, 15)); // NOI18N
        LoadAlignsBtn.setForeground(new Color(255, 255, 255));
        LoadAlignsBtn.setText("Load");
        LoadAlignsBtn.setBorder(BorderFactory.createLineBorder(new Color(0, 51, 0)));
        LoadAlignsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                LoadAlignsBtnActionPerformed(evt);
            }
        });

        AlignsTxtPane.setFont(new Font("Courier New", 0, 12)); // NOI18N
        jScrollPane4.setViewportView(AlignsTxtPane);

        RandAlignsBtn.setBackground(new Color(14, 109, 56));
        RandAlignsBtn.setFont(new Font("Microsoft Sans Serif", 0, 15)); // NOI18N
        RandAlignsBtn.setForeground(new Color(255, 255, 255));
        RandAlignsBtn.setText("Rand. Align.");
        RandAlignsBtn.setBorder(BorderFactory.createLineBorder(new Color(0, 51, 0)));
        RandAlignsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RandAlignsBtnActionPerformed(evt);
            }
        });

        LoadTreeBtn.setBackground(new Color(14, 109, 56));
        LoadTreeBtn.setFont(new Font("Microsoft Sans Serif", 0, 15)); // NOI18N
        LoadTreeBtn.setForeground(new Color(255, 255, 255));
        LoadTreeBtn.setText("Load Tree");
        LoadTreeBtn.setBorder(BorderFactory.createLineBorder(new Color(0, 51, 0)));
        LoadTreeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                LoadTreeBtnActionPerformed(evt);
            }
        });

        // GroupLayout leaves invisible components out of the layout by default, so hiding x2 to x6
        // for F84 or TN93 removes their space instead of leaving blanks. A component must appear
        // in both the horizontal and the vertical group, so adding a widget means editing both.
        GroupLayout BackPanelLayout = new GroupLayout(BackPanel);
        BackPanel.setLayout(BackPanelLayout);
        // Reading left to right, the horizontal group holds the title row, with window buttons
        // pushed right by a stretchable gap, and the sequence and alignment panes side by side.
        // Under these are priors, model and parameter columns split by stretchable gaps, then the
        // tree row offset 224 pixels and SaveBtn offset 320. The rate fields form a grid below the
        // model buttons: x1, x2 and x3 on the left and x4, x5 and x6 on the right.
        BackPanelLayout.setHorizontalGroup(
            BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(BackPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(BackPanelLayout.createSequentialGroup()
                        .addGap(320, 320, 320)
                        .addComponent(SaveBtn, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(BackPanelLayout.createSequentialGroup()
                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(BackPanelLayout.createSequentialGroup()
                                .addComponent(LogoLblImg, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(LogoDescriptionLbl)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(minimizeBtn)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(maximizeBtn)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(exitBtn))
                            .addGroup(BackPanelLayout.createSequentialGroup()
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(PriorsLbl, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(G_PriorLbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(A_PriorLbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addComponent(A_Prior_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(G_Prior_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(C_PriorLbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(C_Prior_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(T_PriorLbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(T_Prior_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(x2Lbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(x2_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(x1Lbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(x1_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
                                        .addGap(10, 10, 10)
                                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(x5Lbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(x5_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(x6Lbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(x6_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(x4Lbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(x4_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))))
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addComponent(x3Lbl, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(x3_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addGap(36, 36, 36)
                                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(SubModelLbl, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(GTRRadioBtn)
                                            .addComponent(TN93RadioBtn)
                                            .addComponent(F84RadioBtn))))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addGap(25, 25, 25)
                                        .addComponent(OutputModelLbl, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addGap(2, 2, 2)
                                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(SamplesLbl, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(Samples_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(GammaLbl, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(Gamma_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(BackPanelLayout.createSequentialGroup()
                                                .addComponent(LambdaLbl, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(Lambda_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                                            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jSeparator2)
                                        .addGroup(BackPanelLayout.createSequentialGroup()
                                            .addComponent(AlignmentLengthLbl, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(AlignmentLength_TxtPane, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(MostLikelyRadioBtn)
                                            .addComponent(MostProbableRadioBtn)
                                            .addComponent(MostSampledRadioBtn)))))
                            .addGroup(BackPanelLayout.createSequentialGroup()
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addComponent(SeqsLbl)
                                        .addGap(41, 41, 41)
                                        .addComponent(LoadSeqsBtn, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addComponent(AlignsLbl)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(RandAlignsBtn)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(LoadAlignsBtn, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(jScrollPane4)))
                            .addGroup(BackPanelLayout.createSequentialGroup()
                                .addGap(224, 224, 224)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addComponent(TreeLbl, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(LoadTreeBtn)
                                        .addGap(39, 39, 39)))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        // Top to bottom, the vertical group holds the title row, the sequence and alignment panes
        // at 159 pixels each, the priors beside the model block and parameter column, the tree
        // label row with a 128-pixel pane, and SaveBtn. Rate rows pair x1 with x4, x2 with x5 and
        // x3 with x6, matching the two columns of the horizontal group.
        BackPanelLayout.setVerticalGroup(
            BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(BackPanelLayout.createSequentialGroup()
                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(maximizeBtn, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(minimizeBtn, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(exitBtn, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(LogoDescriptionLbl)
                        .addComponent(LogoLblImg, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(BackPanelLayout.createSequentialGroup()
                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(SeqsLbl)
                            .addComponent(LoadSeqsBtn, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(AlignsLbl))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE))
                    .addGroup(BackPanelLayout.createSequentialGroup()
                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(LoadAlignsBtn, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(RandAlignsBtn, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane4, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(BackPanelLayout.createSequentialGroup()
                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(BackPanelLayout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addComponent(A_Prior_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(BackPanelLayout.createSequentialGroup()
                                .addComponent(PriorsLbl)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(A_PriorLbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(C_PriorLbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(C_Prior_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addGap(18, 18, 18)
                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(G_PriorLbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(G_Prior_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(T_PriorLbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(T_Prior_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(BackPanelLayout.createSequentialGroup()
                        .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(BackPanelLayout.createSequentialGroup()
                                .addGap(2, 2, 2)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(LambdaLbl)
                                    .addComponent(Lambda_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(GammaLbl)
                                    .addComponent(Gamma_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(SamplesLbl)
                                    .addComponent(Samples_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(AlignmentLengthLbl)
                                    .addComponent(AlignmentLength_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addGap(3, 3, 3)
                                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(BackPanelLayout.createSequentialGroup()
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(OutputModelLbl)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(MostProbableRadioBtn)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(MostLikelyRadioBtn))
                            .addGroup(BackPanelLayout.createSequentialGroup()
                                .addComponent(SubModelLbl)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(F84RadioBtn)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(TN93RadioBtn)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(GTRRadioBtn)
                                .addGap(14, 14, 14)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(x1Lbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(x1_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(x4Lbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(x4_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(x2Lbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(x5Lbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(x2_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(x5_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(x3Lbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(x6Lbl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(x3_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(x6_TxtPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(MostSampledRadioBtn)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(BackPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(TreeLbl)
                    .addComponent(LoadTreeBtn, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(SaveBtn, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Assistive technologies read this accessible name in place of the shorter visible label
        // text.
        SamplesLbl.getAccessibleContext().setAccessibleName("Number of Samples:");

        // BackPanel is the only child of the content pane. Horizontally it may stretch without
        // limit from its default minimum, with 832 as preferred width; vertically it is held at
        // exactly 647.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(BackPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 832, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(BackPanel, GroupLayout.PREFERRED_SIZE, 647, GroupLayout.PREFERRED_SIZE)
        );

        // pack sizes the frame from these preferred sizes and makes it displayable, after which
        // setUndecorated could no longer be called.
        pack();
    }// </editor-fold>

    /**
     * Asks for a yes or no confirmation. On yes the frame is disposed and the JVM stops with
     * status 0 before the look-and-feel restore is reached. On no, or when the dialog is closed,
     * the restore runs and the window stays open.
     */
    private void exitBtnActionPerformed(ActionEvent evt)
    {
        Utils.SetWindowsLookAndFeel();
        
        int opt = JOptionPane.showConfirmDialog(null, "Are you sure you want to exit application?", "Exit Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if(opt == JOptionPane.YES_OPTION)
        {
            this.dispose();
            System.exit(0);
        }        
        
        Utils.SetDefaultLookAndFeel();
    }

    /**
     * Toggles between the maximized state and the packed size. Restoring sets NORMAL, then sets
     * the preferred size computed by pack and recentres, so the window comes back to its start-up
     * size and position. Maximizing first limits the maximized bounds to getMaximumWindowBounds,
     * the screen area that excludes taskbars.
     */
    private void maximizeBtnActionPerformed(ActionEvent evt)
    {
        // The state is compared with ==, so only exactly MAXIMIZED_BOTH counts as maximized. A
        // frame maximized in one direction only takes the other branch and becomes fully
        // maximized.
        if (getExtendedState() == JFrame.MAXIMIZED_BOTH)
        {
            this.setExtendedState(JFrame.NORMAL);
            this.setSize(this.getPreferredSize());
            this.setLocationRelativeTo(null);
        }
        else 
        {
            GraphicsEnvironment e = GraphicsEnvironment.getLocalGraphicsEnvironment();
            this.setMaximizedBounds(e.getMaximumWindowBounds());
            // OR-ing adds MAXIMIZED_BOTH while keeping any other state bits already set.
            this.setExtendedState(this.getExtendedState() | JFrame.MAXIMIZED_BOTH);
        }        
    }

    private void minimizeBtnActionPerformed(ActionEvent evt)
    {
        // ICONIFIED is the Frame constant inherited through JFrame, reached here through the
        // subclass name.
        this.setState(MainForm.ICONIFIED);
    }

    /**
     * Replaces the sequence pane with the text of a chosen file. Lines containing '>' are styled
     * blue and bold, and the lines between them are joined. The pane is cleared only after the
     * user approves a file, so cancelling keeps the current text. Bytes are decoded with the
     * Cp1253 charset, so non-ASCII characters in a file written in another encoding appear as
     * different characters.
     */
    private void LoadSeqsBtnActionPerformed(ActionEvent evt)
    {
        Utils.SetWindowsLookAndFeel();
        
        JFileChooser fileChooser = new JFileChooser();
        // The chooser opens in the Desktop folder under the user's home. If that folder does not
        // exist, JFileChooser moves up to the nearest existing parent.
        fileChooser.setCurrentDirectory(new File(System.getProperty("user.home") + "/Desktop"));
        
        int returnValue = fileChooser.showDialog(this, "Select Sequences File");
        if(returnValue == JFileChooser.APPROVE_OPTION)
        {
            SeqsTxtPane.setText("");            
            File selectedFile = fileChooser.getSelectedFile();
            
            FileInputStream fstream;
            try
            {
                fstream = new FileInputStream(selectedFile.getAbsoluteFile());
                DataInputStream in           = new DataInputStream(fstream);
                BufferedReader br            = new BufferedReader( new InputStreamReader( in, "Cp1253" ) );
                String strLine; 
                // linesCounter stays 0 until the first line without '>', then becomes 1 and never
                // rises further. It only separates before any sequence data from after it.
                int linesCounter = 0;
                while ((strLine = br.readLine()) != null)
                {
                    if(strLine.equals("\n"))
                        continue; 
                    
                    // Until the first sequence line, headers are written without a leading line break
                    if(linesCounter == 0)
                    {
                        // contains is used rather than startsWith, so any line with '>' anywhere
                        // in it is styled and spaced as a header.
                        if(strLine.contains(">"))
                        { 
                            try
                            {
                                SimpleAttributeSet keyWord = new SimpleAttributeSet();
                                StyleConstants.setForeground(keyWord, Color.BLUE);
                                StyleConstants.setBold(keyWord, true);
                                SeqsTxtPane.getDocument().insertString(SeqsTxtPane.getDocument().getLength(), strLine + "\n", keyWord );
                            } 
                            catch(BadLocationException ex)
                            {
                                Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        else
                        {
                            try
                            {
                                SimpleAttributeSet keyWord = new SimpleAttributeSet();
                                StyleConstants.setForeground(keyWord, Color.BLACK);
                                StyleConstants.setBold(keyWord, false);
                                SeqsTxtPane.getDocument().insertString(SeqsTxtPane.getDocument().getLength(), strLine, keyWord );
                            }
                            catch(BadLocationException ex)
                            {
                                Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
                            }                            
                            // The first sequence line is inserted without a line break, so the
                            // sequence lines after it join it on one line. For example the lines
                            // '>a', 'ACG', 'TT', '>b', 'GG' become '>a', a break, 'ACGTT', a
                            // break, '>b', a break, 'GG'.
                            linesCounter++;
                        }
                        continue;
                    }
                    
                    // Headers after the first sequence line get a break before and after, because
                    // the sequence text in front of them ends without one. In the example above,
                    // the leading break is what separates 'ACGTT' from '>b'.
                    if(strLine.contains(">"))
                    { 
                        try
                        {
                            SimpleAttributeSet keyWord = new SimpleAttributeSet();
                            StyleConstants.setForeground(keyWord, Color.BLUE);
                            StyleConstants.setBold(keyWord, true);
                            SeqsTxtPane.getDocument().insertString(SeqsTxtPane.getDocument().getLength(), "\n" + strLine + "\n", keyWord );
                        } 
                        catch(BadLocationException ex)
                        {
                            Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    else
                    {
                        try
                        {
                            SimpleAttributeSet keyWord = new SimpleAttributeSet();
                            StyleConstants.setForeground(keyWord, Color.BLACK);
                            StyleConstants.setBold(keyWord, false);
                            // Sequence lines are appended with no break, so each record's sequence
                            // ends up on a single line whatever the file's line width.
                            SeqsTxtPane.getDocument().insertString(SeqsTxtPane.getDocument().getLength(), strLine, keyWord );
                        }
                        catch(BadLocationException ex)
                        {
                            Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
                        }                            
                    }
                }
                // Closing the DataInputStream also closes the FileInputStream beneath it. Moving
                // the caret to 0 scrolls the pane back to the top, since the inserts left it at
                // the end.
                in.close();
                SeqsTxtPane.setCaretPosition(0);
            }
            catch(IOException | NumberFormatException e)
            {
                // A missing or unreadable file lands here. The message goes both to stderr and to
                // a dialog, and the pane keeps whatever lines were inserted before the failure.
                System.err.println("Error: " + e.getMessage());
                JOptionPane.showMessageDialog(null, "Error: " + e.getMessage(), "Loading Failed", JOptionPane.ERROR_MESSAGE);
            }          
        }
        
        Utils.SetDefaultLookAndFeel();
    }

    /**
     * Only the newly selected button passes the isSelected test, so a deselection event leaves the
     * fields alone. F84 shows x1 alone, relabelled k and reset to 0.2 on every selection, so a
     * typed value is lost when the user switches away and back. x2 to x6 keep their hidden text
     * and labels until TN93 or GTR overwrites them.
     */
    private void F84RadioBtnItemStateChanged(ItemEvent evt)
    {
        if(F84RadioBtn.isSelected())
        {
            x1Lbl.setText("k:");
            x1_TxtPane.setText("0.2");
            x2Lbl.setVisible(false);
            x2_TxtPane.setVisible(false);
            x3Lbl.setVisible(false);
            x3_TxtPane.setVisible(false);
            x4Lbl.setVisible(false);
            x4_TxtPane.setVisible(false);
            x5Lbl.setVisible(false);
            x5_TxtPane.setVisible(false);
            x6Lbl.setVisible(false);
            x6_TxtPane.setVisible(false);
        }
    }

    /**
     * As with F84, the isSelected test keeps the deselect event from reapplying these settings.
     * Each selection of TN93 resets k1 and k2 to 0.1.
     */
    private void TN93RadioBtnItemStateChanged(ItemEvent evt)
    {
        if(TN93RadioBtn.isSelected())
        {
            // TN93 uses x1 and x2 relabelled k1 and k2 and hides x3 to x6. The save handler writes
            // only these two values for this model.
            x1Lbl.setText("k1:");
            x1_TxtPane.setText("0.1");
            x2Lbl.setText("k2:");
            x2_TxtPane.setText("0.1");
            x2Lbl.setVisible(true);
            x2_TxtPane.setVisible(true);
            x3Lbl.setVisible(false);
            x3_TxtPane.setVisible(false);
            x4Lbl.setVisible(false);
            x4_TxtPane.setVisible(false);
            x5Lbl.setVisible(false);
            x5_TxtPane.setVisible(false);
            x6Lbl.setVisible(false);
            x6_TxtPane.setVisible(false);
        }
    }

    /**
     * This is the same ItemListener behaviour as TN93. Each selection of GTR resets all six values
     * to 0.1.
     */
    private void GTRRadioBtnItemStateChanged(ItemEvent evt)
    {
        if(GTRRadioBtn.isSelected())
        {
            // Labels are set back to x1 to x6 because F84 and TN93 rename x1 and x2. Without this,
            // switching from TN93 would leave k1 and k2 on the GTR fields.
            x1Lbl.setText("x1:");
            x1_TxtPane.setText("0.1");
            x2Lbl.setText("x2:");
            x2_TxtPane.setText("0.1");
            x2Lbl.setVisible(true);
            x2_TxtPane.setVisible(true);
            x3Lbl.setText("x3:");
            x3_TxtPane.setText("0.1");
            x3Lbl.setVisible(true);
            x3_TxtPane.setVisible(true);
            x4Lbl.setText("x4:");
            x4_TxtPane.setText("0.1");
            x4Lbl.setVisible(true);
            x4_TxtPane.setVisible(true);
            x5Lbl.setText("x5:");
            x5_TxtPane.setText("0.1");
            x5Lbl.setVisible(true);
            x5_TxtPane.setVisible(true);
            x6Lbl.setText("x6:");
            x6_TxtPane.setText("0.1");
            x6Lbl.setVisible(true);
            x6_TxtPane.setVisible(true);
        }
    }

    private void SaveBtnActionPerformed(ActionEvent evt)
    {
        // Paths are relative to the working directory. The "Parameter Files" and "Sequences Files"
        // folders ship at the project root, so the program is started from there.
        String ParametersFile   = "Parameter Files/Parameters.txt";
        String SequencesFile    = "Sequences Files/Sequences.fasta";
        String AlignmentsFile   = "Sequences Files/Alignment.fasta";
        String TreeFile         = "Sequences Files/Tree.nck";
        
        // The parameter file holds one value per line in a fixed order: A, C, G and T priors,
        // indel rate, fragment length, samples, alignment length, output code, model code, then
        // the model's values. That gives 11 lines for F84, 12 for TN93 and 16 for GTR. Field text
        // is written as typed, and an empty field still produces an empty line.
        String paramsStr = "";        
        paramsStr += A_Prior_TxtPane.getText() + "\n";
        paramsStr += C_Prior_TxtPane.getText() + "\n";
        paramsStr += G_Prior_TxtPane.getText() + "\n";
        paramsStr += T_Prior_TxtPane.getText() + "\n";
        
        paramsStr += Lambda_TxtPane.getText() + "\n";
        paramsStr += Gamma_TxtPane.getText() + "\n";
        
        paramsStr += Samples_TxtPane.getText() + "\n";
        paramsStr += AlignmentLength_TxtPane.getText() + "\n";
        
        // One branch always matches because one member of OutputModelBtnGroup is always selected.
        // The codes are ML for Most Likely, MP for Most Probable and MS for Most Sampled.
        if(MostLikelyRadioBtn.isSelected())
            paramsStr += "ML\n";
        else if(MostProbableRadioBtn.isSelected())
            paramsStr += "MP\n";
        else if(MostSampledRadioBtn.isSelected())
            paramsStr += "MS\n";
        
        // Only the values the chosen model shows are written, so the text of hidden fields never
        // reaches the file. F84 writes x1, TN93 writes x1 and x2, and GTR writes all six.
        if(F84RadioBtn.isSelected())
        {
            paramsStr += "F84\n";
            paramsStr += x1_TxtPane.getText() + "\n";
        }
        else if(TN93RadioBtn.isSelected())
        {
            paramsStr += "TN93\n";
            paramsStr += x1_TxtPane.getText() + "\n";
            paramsStr += x2_TxtPane.getText() + "\n";           
        }
        else if(GTRRadioBtn.isSelected())
        {
            paramsStr += "GTR\n";
            paramsStr += x1_TxtPane.getText() + "\n";
            paramsStr += x2_TxtPane.getText() + "\n";    
            paramsStr += x3_TxtPane.getText() + "\n"; 
            paramsStr += x4_TxtPane.getText() + "\n"; 
            paramsStr += x5_TxtPane.getText() + "\n";  
            paramsStr += x6_TxtPane.getText() + "\n"; 
        } 
           
        // With &= instead of &&, every later SaveToFile still runs after an earlier one fails, so
        // each file that can be written is written. saved ends true only if all four calls return
        // true. Pane text gets a trailing line break, so an empty pane still yields a file holding
        // just a line break.
        boolean saved = SaveToFile(ParametersFile, paramsStr, false, true);        
        saved &= SaveToFile(SequencesFile, SeqsTxtPane.getText() + "\n", false, true);        
        saved &= SaveToFile(TreeFile, TreeTxtPane.getText() + "\n", false, true);            
        
        saved &= SaveToFile(AlignmentsFile, AlignsTxtPane.getText() + "\n", false, true);
        
        Utils.SetWindowsLookAndFeel();
        // The success message appears only when every write succeeded.
        if(saved)
            JOptionPane.showMessageDialog(null, "Files saved successfully!", "Successful Saving", JOptionPane.INFORMATION_MESSAGE); 
        else
            JOptionPane.showMessageDialog(null, "Files could not be saved.", "Saving Failed", JOptionPane.ERROR_MESSAGE);
        Utils.SetDefaultLookAndFeel();       
    }

    /**
     * Writes contents as UTF-8 to filename, replacing what was there. Failures, including a
     * missing folder, are printed to stderr and make it return false.
     */
    private boolean SaveToFile(String filename, String contents, boolean append, boolean DeleteIfExists)
    {
        try
        {
            // The result of delete is not checked. The FileOutputStream opened next creates the
            // file or truncates any file still at that path.
            if(DeleteIfExists)
            {
                File fileTemp = new File(filename);
                if(fileTemp.exists())
                    fileTemp.delete();
            }

            // Text is encoded as UTF-8 here, while the load handlers decode files with Cp1253.
            // Plain ASCII content is the same bytes in both.
            Writer writer = new OutputStreamWriter(new FileOutputStream(filename),"UTF-8");            
            
            BufferedWriter out = new BufferedWriter(writer);
            out.write(contents);
            // Closing the BufferedWriter flushes its buffer and closes the OutputStreamWriter and
            // file stream beneath it. Without this call the contents could stay in the buffer and
            // never reach the file.
            out.close();
        }
        catch (Exception e)
        {
            System.err.println("Error: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Loads an alignment file into AlignsTxtPane by the same steps as the sequence loader. The
     * pane is cleared only after approval, bytes are decoded as Cp1253, header lines are styled
     * blue and bold, and each record's sequence lines are joined onto one line. A formatting
     * change to either loader should be made in both so the two panes stay alike.
     */
    private void LoadAlignsBtnActionPerformed(ActionEvent evt) 
    {
        Utils.SetWindowsLookAndFeel();
        
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setCurrentDirectory(new File(System.getProperty("user.home") + "/Desktop"));
        
        int returnValue = fileChooser.showDialog(this, "Select Alignment File");
        if(returnValue == JFileChooser.APPROVE_OPTION)
        {
            AlignsTxtPane.setText("");            
            File selectedFile = fileChooser.getSelectedFile();
            
            FileInputStream fstream;
            try
            {
                fstream = new FileInputStream(selectedFile.getAbsoluteFile());
                DataInputStream in           = new DataInputStream(fstream);
                BufferedReader br            = new BufferedReader( new InputStreamReader( in, "Cp1253" ) );
                String strLine; 
                int linesCounter = 0;
                while ((strLine = br.readLine()) != null)
                {
                    if(strLine.equals("\n"))
                        continue; 
                    
                    // Until the first sequence line, headers are written without a leading line break
                    if(linesCounter == 0)
                    {
                        if(strLine.contains(">"))
                        { 
                            try
                            {
                                SimpleAttributeSet keyWord = new SimpleAttributeSet();
                                StyleConstants.setForeground(keyWord, Color.BLUE);
                                StyleConstants.setBold(keyWord, true);
                                AlignsTxtPane.getDocument().insertString(AlignsTxtPane.getDocument().getLength(), strLine + "\n", keyWord );
                            } 
                            catch(BadLocationException ex)
                            {
                                Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        else
                        {
                            try
                            {
                                SimpleAttributeSet keyWord = new SimpleAttributeSet();
                                StyleConstants.setForeground(keyWord, Color.BLACK);
                                StyleConstants.setBold(keyWord, false);
                                // Gap characters are ordinary sequence text to this loop, so an
                                // aligned record keeps its '-' characters when its lines are
                                // joined.
                                AlignsTxtPane.getDocument().insertString(AlignsTxtPane.getDocument().getLength(), strLine, keyWord );
                            }
                            catch(BadLocationException ex)
                            {
                                Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
                            }                            
                            linesCounter++;
                        }
                        continue;
                    }
                    
                    if(strLine.contains(">"))
                    { 
                        try
                        {
                            SimpleAttributeSet keyWord = new SimpleAttributeSet();
                            StyleConstants.setForeground(keyWord, Color.BLUE);
                            StyleConstants.setBold(keyWord, true);
                            AlignsTxtPane.getDocument().insertString(AlignsTxtPane.getDocument().getLength(), "\n" + strLine + "\n", keyWord );
                        } 
                        catch(BadLocationException ex)
                        {
                            Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                    else
                    {
                        try
                        {
                            SimpleAttributeSet keyWord = new SimpleAttributeSet();
                            StyleConstants.setForeground(keyWord, Color.BLACK);
                            StyleConstants.setBold(keyWord, false);
                            AlignsTxtPane.getDocument().insertString(AlignsTxtPane.getDocument().getLength(), strLine, keyWord );
                        }
                        catch(BadLocationException ex)
                        {
                            Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
                        }                            
                    }
                }
                in.close();
                AlignsTxtPane.setCaretPosition(0);
            }
            catch(IOException | NumberFormatException e)
            {
                System.err.println("Error: " + e.getMessage());
                JOptionPane.showMessageDialog(null, "Error: " + e.getMessage(), "Loading Failed", JOptionPane.ERROR_MESSAGE);
            }          
        }
        
        Utils.SetDefaultLookAndFeel(); 
    }

    /**
     * Builds a random starting alignment from the sequence pane. It splits the text into headers
     * and sequences, picks a common length a little above the longest sequence, and inserts gaps
     * at random places until each row reaches it. Columns that end up gapped in every row are then
     * dropped, and the header and row pairs are written to the alignment pane. The alignment pane
     * is cleared first, so it stays empty if a later step throws.
     */
    private void RandAlignsBtnActionPerformed(ActionEvent evt) 
    {  
        Utils.SetWindowsLookAndFeel();
        AlignsTxtPane.setText("");
        
        // Only a completely empty pane is rejected. Text made only of line breaks passes this test
        // and reaches the length step below with maxLen 0.
        if(SeqsTxtPane.getText().equals(""))
        {
            JOptionPane.showMessageDialog(null, "Please load Sequences first.", "Invalid Command", JOptionPane.ERROR_MESSAGE);
            Utils.SetDefaultLookAndFeel();
            return;
        }
        
        ArrayList<String> seqs    = new ArrayList<>();
        ArrayList<String> headers = new ArrayList<>();
        
        // Sequence lines are joined until the next header, so a record spread over several lines
        // becomes one string, whether it came from the loader's layout or was pasted.
        StringReader sr = new StringReader(SeqsTxtPane.getText());
        BufferedReader br = new BufferedReader(sr);
        String line;        
        String tempSeq = "";
        int linesCounter = 0;
        int maxLen = 0;
        
        try
        {
            while ((line = br.readLine()) != null) 
            {
                line = line.replace("\n", "");
                if(line.equals(""))
                    continue;
                
                if(line.contains(">"))
                {
                    // The first header has no sequence before it, so nothing is stored. Sequence
                    // lines above the first header stay in tempSeq and become the start of the
                    // first record's sequence.
                    if(linesCounter == 0)
                    {
                        headers.add(line);
                        linesCounter++;
                        continue;
                    }
                    else
                    {
                        // Each later header closes the previous record: its joined sequence is
                        // stored and the running maximum updated. While reading, seqs is one entry
                        // behind headers, and the push after the loop brings them back to the same
                        // count.
                        headers.add(line);
                        seqs.add(tempSeq);
                        if(tempSeq.length() > maxLen)
                            maxLen = tempSeq.length();
                            
                        tempSeq = "";
                    }  
                }
                else
                {
                    tempSeq += line;
                }
            }
        } 
        catch (IOException ex)
        {                
            // readLine declares IOException, but on a StringReader it is thrown only if the reader
            // was closed, which does not happen here.
            Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // The last record has no header after it, so its sequence is stored here. With text that
        // has no '>' line, seqs gets one entry and headers none, and the display loop at the end
        // writes nothing.
        seqs.add(tempSeq);
        if(tempSeq.length() > maxLen)
            maxLen = tempSeq.length();        
        
        Random rand = new Random();
        // finalSize lies between maxLen and maxLen plus maxLen/2 minus 1. For a longest sequence
        // of 10, the bound is 5 and finalSize is 10 to 14. Random.nextInt throws
        // IllegalArgumentException for a bound of 0, so this step needs maxLen of at least 2.
        int finalSize = maxLen + rand.nextInt(maxLen/2);
        
        // Pad each sequence with gaps at random positions up to the common length,
        // never adding a gap where all other sequences already have one
        for (int i = 0; i < seqs.size(); i++)
        {
            // Rows are padded in index order. The check below therefore sees earlier rows already
            // at finalSize and later rows still at their original length.
            int seqSize = seqs.get(i).length();
            
            while(seqSize < finalSize)
            {
                // pos runs from 0 to seqSize minus 1, and the gap goes before the character at
                // pos. A gap is therefore never appended after the last residue, and each row
                // keeps its original last character at the end. A row of length 0, such as a
                // header with no sequence, makes nextInt throw.
                int pos = rand.nextInt(seqSize);
                int gapCount = 0;
                
                for(int j = 0; j < seqs.size(); j++)
                {
                    // Rows too short to reach pos are not counted. A position beyond some rows'
                    // current length can therefore be accepted even when every longer row already
                    // has a gap there.
                    if(j != i && seqs.get(j).length() > pos && seqs.get(j).charAt(pos) == '-')
                    {
                        gapCount++;
                    }
                }
                
                // When every other row already has a gap at pos, the draw is rejected and a new
                // position is drawn without growing the row. A lone row has no other rows, so its
                // draws are always accepted.
                if(seqs.size() > 1 && gapCount == seqs.size() - 1)
                {
                    continue;
                }
                else
                {
                    // insert shifts everything from pos onward one place right. For example,
                    // 'ACGT' with pos 2 becomes 'AC-GT'.
                    StringBuffer stb = new StringBuffer(seqs.get(i)).insert(pos, "-");
                    seqs.set(i, stb.toString());
                    seqSize++;
                }
            }      
        }
        
        // Drop columns that are gaps in every sequence
        ArrayList<Integer> posToRemove = new ArrayList<>();
        // After padding, every row is exactly finalSize long, since each starts at or below maxLen
        // and grows by one per accepted draw. Row 0's length therefore bounds all rows and
        // charAt(j) stays in range. All-gap columns can still occur because later insertions shift
        // earlier gaps out of line.
        for(int j = 0; j < seqs.get(0).length(); j++)
        {
            boolean allGaps = true;
            for(int i = 0; i < seqs.size(); i++) 
            {
                if(seqs.get(i).charAt(j) != '-')
                {
                    allGaps = false;
                    break;
                }
            }
            if(allGaps)
                posToRemove.add(j);
        }
               
        // Indices are removed from the highest down, so each deletion leaves the lower positions
        // still to be removed where they were. With columns 2 and 5 marked, deleting 5 first keeps
        // column 2 in place. Deleting 2 first would shift the old column 5 to 4.
        for(int j = posToRemove.size() - 1; j >= 0; j--) 
        {
            for(int i = 0; i < seqs.size(); i++) 
            {
                StringBuilder sb = new StringBuilder(seqs.get(i));
                sb.deleteCharAt(posToRemove.get(j));
                 seqs.set(i, sb.toString());
            }
        }
        
        // The loop runs over headers and pairs header i with seqs.get(i). The first header has no
        // leading line break and later ones do, which gives the same layout as the alignment
        // loader and lets saving and reloading the pane keep the pairing.
        for(int i = 0; i < headers.size(); i++)
        {
            try
            {                
                SimpleAttributeSet keyWord = new SimpleAttributeSet();
                StyleConstants.setForeground(keyWord, Color.BLUE);
                StyleConstants.setBold(keyWord, true);
                if(i == 0)                    
                    AlignsTxtPane.getDocument().insertString(AlignsTxtPane.getDocument().getLength(), headers.get(i) + "\n", keyWord );
                else
                    AlignsTxtPane.getDocument().insertString(AlignsTxtPane.getDocument().getLength(), "\n" + headers.get(i) + "\n", keyWord );
                    
                // The same attribute set is switched to black and not bold before inserting the
                // sequence, so only the header text is styled blue and bold.
                StyleConstants.setForeground(keyWord, Color.BLACK);
                StyleConstants.setBold(keyWord, false);
                AlignsTxtPane.getDocument().insertString(AlignsTxtPane.getDocument().getLength(), seqs.get(i).replace("\n", ""), keyWord );
            } 
            catch(BadLocationException ex)
            {
                Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        AlignsTxtPane.setCaretPosition(0);       
        
        Utils.SetDefaultLookAndFeel();
    }     

    /**
     * Replaces the tree pane with a chosen file's text, decoded as Cp1253 and drawn green. Lines
     * are inserted with no break between them, so a tree spread over several lines becomes one
     * line; for example '(A:0.1,' and 'B:0.2);' become '(A:0.1,B:0.2);'. The caret reset follows
     * the try, so it also runs after a load that failed partway.
     */
    private void LoadTreeBtnActionPerformed(ActionEvent evt) 
    {
        Utils.SetWindowsLookAndFeel();        
        
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setCurrentDirectory(new File(System.getProperty("user.home") + "/Desktop"));
        
        int returnValue = fileChooser.showDialog(this, "Select Newick Tree File");
        if(returnValue == JFileChooser.APPROVE_OPTION)
        {
            TreeTxtPane.setText("");            
            File selectedFile = fileChooser.getSelectedFile();
            
            FileInputStream fstream;
            try
            {
                fstream = new FileInputStream(selectedFile.getAbsoluteFile());
                DataInputStream in = new DataInputStream(fstream);
                BufferedReader br = new BufferedReader( new InputStreamReader( in, "Cp1253" ) );
                String strLine; 
                while ((strLine = br.readLine()) != null)
                {
                    if(strLine.equals("\n"))
                        continue;
                    
                    try
                    {
                        SimpleAttributeSet keyWord = new SimpleAttributeSet();
                        StyleConstants.setForeground(keyWord, Color.GREEN);
                        StyleConstants.setBold(keyWord, false);
                        TreeTxtPane.getDocument().insertString(TreeTxtPane.getDocument().getLength(), strLine, keyWord );
                    }
                    catch(BadLocationException ex)
                    {
                        Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
                    }                            
                    
                }
                in.close();
            }
            catch(IOException | NumberFormatException e)
            {
                System.err.println("Error: " + e.getMessage());
                JOptionPane.showMessageDialog(null, "Error: " + e.getMessage(), "Loading Failed", JOptionPane.ERROR_MESSAGE);
            }     
            
            TreeTxtPane.setCaretPosition(0);
        }
        
        Utils.SetDefaultLookAndFeel();
    }
    
    /**
     * Reports whether the pointer lies within the menu's on-screen rectangle, edges included; a
     * menu that is not visible always gives false. For a menu at 100, 200 with width 50 and height
     * 80, x must be 100 to 150 and y 200 to 280. The pointer position is queried afresh for each
     * of the four comparisons.
     */
    private boolean mouseIsOverPopupMenu(JPopupMenu menu) 
    {
        if(!menu.isVisible())
        {
            return false;
        }
        if(MouseInfo.getPointerInfo().getLocation().x >= menu.getLocationOnScreen().x && MouseInfo.getPointerInfo().getLocation().x <= menu.getLocationOnScreen().x + menu.getWidth() && MouseInfo.getPointerInfo().getLocation().y >= menu.getLocationOnScreen().y && MouseInfo.getPointerInfo().getLocation().y <= menu.getLocationOnScreen().y + menu.getHeight()) 
        {
            return true;
        } 
        else 
            return false;        
    }    
    
    /**
     * Creates and shows the form through invokeLater, so the widgets are built on the event
     * dispatch thread where Swing expects them to be touched. args is not used.
     */
    public static void main(String args[])
    {        
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new MainForm().setVisible(true);                
            }
        });
    }
    // Variables declaration - do not modify                     
    private JTextField A_Prior_TxtPane;
    /**
     * Its text is the eighth line of the parameter file, just before the output code.
     */
    private JTextField AlignmentLength_TxtPane;
    /**
     * Holds the starting alignment from LoadAlignsBtn, RandAlignsBtn or typing, and is saved as
     * Alignment.fasta.
     */
    private JTextPane AlignsTxtPane;
    private JPanel BackPanel;
    private JTextField C_Prior_TxtPane;
    private JRadioButton F84RadioBtn;
    private JRadioButton GTRRadioBtn;
    private JTextField G_Prior_TxtPane;
    /**
     * Its text is the sixth line of the parameter file, after the indel rate.
     */
    private JTextField Gamma_TxtPane;
    private JTextField Lambda_TxtPane;
    private JButton LoadAlignsBtn;
    private JButton LoadSeqsBtn;
    private JButton LoadTreeBtn;
    private JLabel LogoDescriptionLbl;
    private JLabel SeqsLbl;
    private JLabel SamplesLbl;
    private JLabel AlignmentLengthLbl;
    private JLabel OutputModelLbl;
    private JLabel TreeLbl;
    private JLabel AlignsLbl;
    private JLabel PriorsLbl;
    private JLabel A_PriorLbl;
    private JLabel C_PriorLbl;
    private JLabel G_PriorLbl;
    private JLabel T_PriorLbl;
    private JLabel SubModelLbl;
    private JLabel LambdaLbl;
    private JLabel GammaLbl;
    private JLabel LogoLblImg;
    private JRadioButton MostLikelyRadioBtn;
    private JRadioButton MostProbableRadioBtn;
    private JRadioButton MostSampledRadioBtn;
    /**
     * Its selected member decides whether ML, MP or MS is written to the parameter file.
     */
    private ButtonGroup OutputModelBtnGroup;
    private JButton RandAlignsBtn;
    private JTextField Samples_TxtPane;
    private JButton SaveBtn;
    /**
     * Source for both the random alignment and Sequences.fasta. RandAlignsBtn reads its text as
     * lines containing '>' for headers, each followed by sequence lines.
     */
    private JTextPane SeqsTxtPane;
    /**
     * Its selected member decides the model code and how many x values are written to the
     * parameter file.
     */
    private ButtonGroup SubModelBtnGroup;
    private JRadioButton TN93RadioBtn;
    private JTextField T_Prior_TxtPane;
    /**
     * Its text is saved as Tree.nck with a trailing line break added.
     */
    private JTextPane TreeTxtPane;
    private JButton exitBtn;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JButton maximizeBtn;
    private JButton minimizeBtn;
    private ButtonGroup preferencesButtonGroup;
    /**
     * x1 to x6 are shared by all three substitution models. The model handlers set their labels,
     * visibility and values, and the save handler writes the first one, two or six according to
     * the selected model.
     */
    private JLabel x1Lbl;
    private JTextField x1_TxtPane;
    private JLabel x2Lbl;
    private JTextField x2_TxtPane;
    private JLabel x3Lbl;
    private JTextField x3_TxtPane;
    private JLabel x4Lbl;
    private JTextField x4_TxtPane;
    private JLabel x5Lbl;
    private JTextField x5_TxtPane;
    private JLabel x6Lbl;
    private JTextField x6_TxtPane;
    // End of variables declaration                    
}
