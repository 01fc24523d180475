/*
 * Lets the user choose and store a parking spot, and shows the stored spot with the time it was
 * saved. A static table lists each building's floors, and each floor's spot labels.
 * exibirOpcoesVaga puts the building names in the first spinner and gives the table to a selection
 * listener. saveSpot writes the spot string and a millisecond timestamp to shared preferences,
 * then calls onVagaGuardada, which splits the string into the saved-spot views. onResumeFragments
 * reads the same two keys to choose a panel, so onCreate must have bound the layouts before it
 * runs.
 */
package br.com.ralratro.mobitsplaza.shoppingmueller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import mall.ui.GuardarVagaClickListener;
import mall.ui.GuardarVagaSelectionListener;
import mall.ui.ShopSection;

import app.ui2.TitledList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GuardarVagaActivity extends br.com.ralratro.mobitsplaza.GuardarVagaActivity {
	
	/**
	 * The two panels are toggled together: after either display method runs, one of them is
	 * visible and the other is gone.
	 */
	public LinearLayout optionsLayout;
	public LinearLayout savedLayout;
    public Spinner floorSpinner;
    public Spinner sectorSpinner;
    public Spinner itemSpinner;
		
    /**
     * Raw list of ShopSection, each holding a building name and its floors as TitledList entries
     * (a floor title plus its spot labels). Order matters: a building's position here is its
     * position in the floor spinner. For example, the first entry has two floors, G1 and G2, and
     * the second has six, G1 to G6.
     */
    public final static ArrayList parkingLocations;
    
    // Parking spots of each floor, grouped by building
    static {
    	// A static initializer runs once, when the class loads, so every instance of the activity
    	// shares this one table.
    	parkingLocations = new ArrayList<ShopSection>();
    	// Labels are a letter followed by a digit. Not every combination appears; for example, row
    	// G starts at G6 on this floor.
    	ArrayList g1a = new ArrayList<String>();
    	g1a.add("A1"); g1a.add("A2"); g1a.add("A3"); g1a.add("A4"); 
    	g1a.add("A5"); g1a.add("A6"); g1a.add("A7"); g1a.add("B1"); 
    	g1a.add("B2"); g1a.add("B3"); g1a.add("B4"); g1a.add("B5"); 
    	g1a.add("B6"); g1a.add("B7"); g1a.add("B8"); g1a.add("C1"); 
    	g1a.add("C2"); g1a.add("C3"); g1a.add("C4"); g1a.add("C5"); 
    	g1a.add("C6"); g1a.add("C7"); g1a.add("C8"); g1a.add("D1"); 
    	g1a.add("D2"); g1a.add("D3"); g1a.add("D4"); g1a.add("D5"); 
    	g1a.add("D6"); g1a.add("D7"); g1a.add("D8"); g1a.add("D9"); 
    	g1a.add("E1"); g1a.add("E2"); g1a.add("E3"); g1a.add("E4"); 
    	g1a.add("E5"); g1a.add("E6"); g1a.add("E7"); g1a.add("E8"); 
    	g1a.add("E9"); g1a.add("F1"); g1a.add("F2"); g1a.add("F3"); 
    	g1a.add("F4"); g1a.add("F5"); g1a.add("F6"); g1a.add("F7"); 
    	g1a.add("F8"); g1a.add("F9"); g1a.add("G6"); g1a.add("G7");
    	g1a.add("G8"); g1a.add("G9"); g1a.add("H2"); g1a.add("H6");
    	g1a.add("H7"); g1a.add("H8"); g1a.add("H9"); g1a.add("I2");
    	g1a.add("I3"); g1a.add("I4"); g1a.add("I5"); g1a.add("I6");
    	g1a.add("I7"); g1a.add("I8"); g1a.add("I9"); g1a.add("J2");
    	g1a.add("J3"); g1a.add("J4"); g1a.add("J5"); g1a.add("J6");
    	g1a.add("K2"); g1a.add("K3"); g1a.add("K4"); g1a.add("K5");
    	g1a.add("K6");
    	
    	ArrayList g1b = new ArrayList<String>();
    	g1b.add("A1"); g1b.add("A2"); g1b.add("A3"); g1b.add("A4");
    	g1b.add("A5"); g1b.add("A6"); g1b.add("A7"); g1b.add("A8");
    	g1b.add("A9"); g1b.add("B1"); g1b.add("B2"); g1b.add("B3");
    	g1b.add("B4"); g1b.add("B5"); g1b.add("B6"); g1b.add("B7");
    	g1b.add("B8"); g1b.add("B9"); g1b.add("C1"); g1b.add("C2");
    	g1b.add("C3"); g1b.add("C4"); g1b.add("C5"); g1b.add("C6");
    	g1b.add("C7"); g1b.add("C8"); g1b.add("C9"); g1b.add("D1");
    	g1b.add("D2"); g1b.add("D3"); g1b.add("D4"); g1b.add("D5");
    	g1b.add("D6"); g1b.add("D7"); g1b.add("D8"); g1b.add("D9");
    	g1b.add("E1"); g1b.add("E2"); g1b.add("E3"); g1b.add("E4");
    	g1b.add("E5"); g1b.add("E6"); g1b.add("E7"); g1b.add("E8");
    	g1b.add("E9"); g1b.add("F3"); g1b.add("F4"); g1b.add("F5");
    	g1b.add("F6"); g1b.add("F7"); g1b.add("F8"); g1b.add("F9");
    	g1b.add("G6"); g1b.add("G7"); g1b.add("G8"); g1b.add("G9");
    	g1b.add("H6"); g1b.add("H7"); g1b.add("H8"); g1b.add("H9");
    	g1b.add("I2"); g1b.add("I3"); g1b.add("I4"); g1b.add("I5");
    	g1b.add("I6"); g1b.add("I7"); g1b.add("I8"); g1b.add("I9");
    	g1b.add("J2"); g1b.add("J3"); g1b.add("J4"); g1b.add("J5");
    	g1b.add("J6"); g1b.add("K2"); g1b.add("K3"); g1b.add("K4");
    	g1b.add("K5"); g1b.add("K6"); g1b.add("K7"); g1b.add("K8");
    	g1b.add("K9");
    	
    	// The titles given here become the floor choices for this building, in the order they are
    	// added.
    	ArrayList<TitledList> sections0 = new ArrayList<TitledList>();
    	sections0.add(new TitledList("G1", g1a));
    	sections0.add(new TitledList("G2", g1b));
    	parkingLocations.add(new ShopSection("Centro Comercial Aurora", sections0));
    	
    	ArrayList<TitledList> sections1 = new ArrayList<TitledList>();
    	ArrayList p1a = new ArrayList<String>();
    	p1a.add("A4"); p1a.add("B2"); p1a.add("B3"); p1a.add("B4"); p1a.add("B5");
    	p1a.add("C2"); p1a.add("C3"); p1a.add("C4"); p1a.add("C5"); p1a.add("C6");
    	p1a.add("D2"); p1a.add("D3"); p1a.add("D4"); p1a.add("D5"); p1a.add("D6");
    	p1a.add("E1"); p1a.add("E2"); p1a.add("E3"); p1a.add("E4"); p1a.add("E5");
    	p1a.add("E6"); p1a.add("E7"); p1a.add("F1"); p1a.add("F2"); p1a.add("F3");
    	p1a.add("F4"); p1a.add("F5"); p1a.add("F6"); p1a.add("F7"); p1a.add("G1");
    	p1a.add("G2"); p1a.add("G3"); p1a.add("G4"); p1a.add("G5"); p1a.add("G6");
    	p1a.add("G7"); p1a.add("H1"); p1a.add("H2"); p1a.add("H3"); p1a.add("H4");
    	p1a.add("H5"); p1a.add("I1"); p1a.add("I2"); p1a.add("I3"); p1a.add("I4");
    	p1a.add("J1"); p1a.add("J2"); p1a.add("J3"); p1a.add("J4"); p1a.add("J5");
    	sections1.add(new TitledList("G1", p1a));
    	
    	ArrayList p2a = new ArrayList<String>();
    	p2a.add("A2"); p2a.add("A3"); p2a.add("A4"); p2a.add("B1"); p2a.add("B2");
    	p2a.add("B3"); p2a.add("B4"); p2a.add("B5"); p2a.add("C1"); p2a.add("C2");
    	p2a.add("C3"); p2a.add("C4"); p2a.add("C5"); p2a.add("C6"); p2a.add("D2");
    	p2a.add("D3"); p2a.add("D4"); p2a.add("D5"); p2a.add("D6"); p2a.add("E1");
    	p2a.add("E2"); p2a.add("E3"); p2a.add("E4"); p2a.add("E5"); p2a.add("E6");
    	p2a.add("E7"); p2a.add("F1"); p2a.add("F2"); p2a.add("F3"); p2a.add("F4");
    	p2a.add("F5"); p2a.add("F6"); p2a.add("F7"); p2a.add("G1"); p2a.add("G2");
    	p2a.add("G3"); p2a.add("G4"); p2a.add("G5"); p2a.add("G6"); p2a.add("G7");
    	p2a.add("H1"); p2a.add("H2"); p2a.add("H3"); p2a.add("H4"); p2a.add("H5");
    	p2a.add("I1"); p2a.add("I2"); p2a.add("I3"); p2a.add("I4"); p2a.add("J1");
    	p2a.add("J2"); p2a.add("J3"); p2a.add("J4"); p2a.add("J5");
    	sections1.add(new TitledList("G2", p2a));
    	
    	ArrayList p3a = new ArrayList<String>();
    	p3a.add("A2"); p3a.add("A3"); p3a.add("A4"); p3a.add("B1"); p3a.add("B2");
    	p3a.add("B3"); p3a.add("B4"); p3a.add("B5"); p3a.add("C1"); p3a.add("C2");
    	p3a.add("C3"); p3a.add("C4"); p3a.add("C5"); p3a.add("C6"); p3a.add("D2");
    	p3a.add("D3"); p3a.add("D4"); p3a.add("D5"); p3a.add("D6"); p3a.add("E2");
    	p3a.add("E3"); p3a.add("E4"); p3a.add("E5"); p3a.add("E6"); p3a.add("E7");
    	p3a.add("F1"); p3a.add("F2"); p3a.add("F3"); p3a.add("F4"); p3a.add("F5");
    	p3a.add("F6"); p3a.add("F7"); p3a.add("G1"); p3a.add("G2"); p3a.add("G3");
    	p3a.add("G4"); p3a.add("G5"); p3a.add("G6"); p3a.add("G7"); p3a.add("H1");
    	p3a.add("H2"); p3a.add("H3"); p3a.add("H4"); p3a.add("H5"); p3a.add("I1");
    	p3a.add("I2"); p3a.add("I3"); p3a.add("I4"); p3a.add("J1"); p3a.add("J2");
    	p3a.add("J3"); p3a.add("J5");
    	sections1.add(new TitledList("G3", p3a));
    	
    	ArrayList p4a = new ArrayList<String>();
    	p4a.add("A2"); p4a.add("A3"); p4a.add("A4"); p4a.add("B1"); p4a.add("B2");
    	p4a.add("B3"); p4a.add("B4"); p4a.add("B5"); p4a.add("C1"); p4a.add("C2");
    	p4a.add("C3"); p4a.add("C4"); p4a.add("C5"); p4a.add("C6"); p4a.add("D2");
    	p4a.add("D3"); p4a.add("D4"); p4a.add("D5"); p4a.add("D6"); p4a.add("E1");
    	p4a.add("E2"); p4a.add("E3"); p4a.add("E4"); p4a.add("E5"); p4a.add("E6");
    	p4a.add("E7"); p4a.add("F1"); p4a.add("F2"); p4a.add("F3"); p4a.add("F4");
    	p4a.add("F5"); p4a.add("F6"); p4a.add("F7"); p4a.add("G1"); p4a.add("G2");
    	p4a.add("G3"); p4a.add("G4"); p4a.add("G5"); p4a.add("G6"); p4a.add("G7");
    	p4a.add("H1"); p4a.add("H2"); p4a.add("H3"); p4a.add("H4"); p4a.add("H5");
    	p4a.add("I1"); p4a.add("I2"); p4a.add("I3"); p4a.add("I4"); p4a.add("J1");
    	p4a.add("J2"); p4a.add("J3"); p4a.add("J4"); p4a.add("J5");
    	sections1.add(new TitledList("G4", p4a));
    	
    	ArrayList p5a = new ArrayList<String>();
    	p5a.add("A2"); p5a.add("A3"); p5a.add("A4"); p5a.add("B1"); p5a.add("B2");
    	p5a.add("B3"); p5a.add("B4"); p5a.add("B5"); p5a.add("C1"); p5a.add("C2");
    	p5a.add("C3"); p5a.add("C4"); p5a.add("C5"); p5a.add("C6"); p5a.add("D2");
    	p5a.add("D3"); p5a.add("D4"); p5a.add("D5"); p5a.add("D6"); p5a.add("E1");
    	p5a.add("E2"); p5a.add("E3"); p5a.add("E4"); p5a.add("E5"); p5a.add("E6");
    	p5a.add("F1"); p5a.add("F2"); p5a.add("F3"); p5a.add("F4"); p5a.add("F5");
    	p5a.add("F6"); p5a.add("G1"); p5a.add("G2"); p5a.add("G3"); p5a.add("G4");
    	p5a.add("G5"); p5a.add("G6"); p5a.add("H1"); p5a.add("H2"); p5a.add("H3");
    	p5a.add("H4"); p5a.add("H5"); p5a.add("I1"); p5a.add("I2"); p5a.add("I3");
    	p5a.add("I4"); p5a.add("J1"); p5a.add("J2"); p5a.add("J3");
    	p5a.add("J4"); p5a.add("J5");
    	sections1.add(new TitledList("G5", p5a));
    	
    	// The last floor has a single label, and that label equals the floor's title.
    	ArrayList p6a = new ArrayList<String>();
    	p6a.add("G6");
    	sections1.add(new TitledList("G6", p6a));
    	
    	parkingLocations.add(new ShopSection("Edifício Passarela", sections1));
    	
    }

	@Override
	public final void exibirOpcoesVaga() {
		// The names go into the array in list order, and ssidx advances once per entry, so the
		// array is filled exactly. An empty table would give an empty spinner.
		String[] shopSections = new String[parkingLocations.size()];
		int ssidx = 0;
		for (Object s : parkingLocations) {
			shopSections[ssidx++] = ((ShopSection)s).name;
		}

		ArrayAdapter<String> floorAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, shopSections);
		floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		floorSpinner.setAdapter(floorAdapter);
        // The listener gets the same list the names came from, so spinner positions line up with
        // entries in that list.
        floorSpinner.setOnItemSelectedListener(new GuardarVagaSelectionListener(this, parkingLocations, 0));
	        
		// Showing the options panel hides the saved panel, so the two are never shown at once.
		optionsLayout.setVisibility(View.VISIBLE);
		savedLayout.setVisibility(View.GONE);		        
	}
	
	@Override
	public final void onVagaGuardada(String vaga, long dataVaga) {
		// Requires a non-null vaga, since split is called on it directly. The number of " - "
		// separated parts decides which view shows which text.
		TextView vagaTextView = (TextView) findViewById(R.id.estacionamento_vaga);
		TextView setorTextView = (TextView) findViewById(R.id.estacionamento_setor);
		
		// The saved spot is either a single label or parts joined by " - "
		String[] parts = vaga.split(" - ");		
		// The spot and sector views are made visible first so that a previous value, which hid one,
		// does not leave it hidden for a later value.
		vagaTextView.setVisibility(View.VISIBLE);
		setorTextView.setVisibility(View.VISIBLE);
		// One part, e.g. "K6": the whole string goes to the sector view and the spot view is
		// hidden.
		if (parts.length == 1) {
			setorTextView.setText(vaga);
			vagaTextView.setVisibility(View.GONE);
		} else if (parts.length == 3) {
			// Three parts, e.g. "P - G6 - G6": the sector view gets the last part and the spot
			// view gets the first two joined again.
			setorTextView.setText(parts[2]);
			vagaTextView.setText(parts[0] + " - " + parts[1]);
			// In the example above, the last part repeats the middle one, so only "P - G6" stays
			// visible.
			if (parts[2].equals(parts[1])) setorTextView.setVisibility(View.GONE);	
			else setorTextView.setVisibility(View.VISIBLE);
		} else {
			// Any other count lands here. Two parts, "a - b", show a as the sector and b as the
			// spot; four or more parts use only the first two.
			setorTextView.setText(parts[0]);
			vagaTextView.setText(parts[1]);
		}
		TextView dataTextView = (TextView) findViewById(R.id.estacionamento_data_salvo);
		
		// The pattern depends on the language of the default locale. English gets month first and
		// 12-hour time with an AM/PM marker. Any other language gets day first and 24-hour time,
		// so 14:05 appears as "02:05 PM" in English and "14:05" otherwise.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))
			dateFormat = new SimpleDateFormat("MM/dd/yyyy");
			
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))
			timeFormat = new SimpleDateFormat("hh:mm a");
			
		// dataVaga is epoch milliseconds, and both formatters read the same instant. When
		// onResumeFragments finds no stored time it passes 0, which formats as the epoch start in
		// local time.
		dataTextView.setText(getString(R.string.salvo_em_as, dateFormat.format(new Date(dataVaga)), timeFormat.format(new Date(dataVaga))));		 
		
		// Only the saved panel remains visible, the reverse of exibirOpcoesVaga.
		optionsLayout.setVisibility(View.GONE);
		savedLayout.setVisibility(View.VISIBLE);		
	}
	
    /**
     * Logs an analytics event, then stores the spot, then displays it. parkingName becomes the
     * string that onVagaGuardada later splits.
     */
    public final void saveSpot(String parkingName) {
    	
    	Bundle bundle = new Bundle();
		bundle.putString("categoria", truncate(getString(R.string.ga_estacionamento)));
		analytics.logEvent(bundle, "salvar_item");
    	
    	// The same preference file and keys are read in onResumeFragments, so the two must stay in
    	// step.
    	SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_pref_prefix), MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		// One timestamp is both stored and passed on, so the time shown now matches the time shown
		// on later resumes.
		long dataVaga = new Date().getTime();
		editor.putString("vaga", parkingName);
		editor.putLong("dataVaga", dataVaga);
		// commit writes synchronously, so the values are in place before the views change.
		editor.commit();
		
		onVagaGuardada(parkingName, dataVaga);
    	
    }
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		// The views are looked up only after the superclass has run its creation step.
		super.onCreate(savedInstanceState);
        
        optionsLayout = (LinearLayout) findViewById(R.id.estacionamento_opcoes_vaga);
        savedLayout = (LinearLayout) findViewById(R.id.estacionamento_vaga_salva);
        
        floorSpinner = (Spinner) findViewById(R.id.estacionamento_spinner_piso);
        sectorSpinner = (Spinner) findViewById(R.id.estacionamento_spinner_setor);
        itemSpinner = (Spinner) findViewById(R.id.estacionamento_spinner_item);
	
        Button button = (Button) findViewById(R.id.estacionamento_bt_salvar);
        // Both buttons use the same listener type, each with its own integer: 0 for this button
        // and 1 for the next.
        button.setOnClickListener(new GuardarVagaClickListener(this, 0));
        
        button = (Button) findViewById(R.id.estacionamento_bt_limpar);
        button.setOnClickListener(new GuardarVagaClickListener(this, 1));
        
	}
	
	/**
	 * Runs on every resume, so the panel shown follows whatever is stored at that moment, not what
	 * was shown before.
	 */
	@Override
	public final void onResumeFragments () {
		super.onResumeFragments();
		
		SharedPreferences prefs = getSharedPreferences(getString(R.string.shared_pref_prefix), MODE_PRIVATE);
        // A missing "vaga" key shows the options. Otherwise the stored string and time are shown,
        // and the time falls back to 0 if it is absent.
        if (prefs.getString("vaga", null) == null) 
	    	exibirOpcoesVaga();
		else 
			onVagaGuardada(prefs.getString("vaga", null), prefs.getLong("dataVaga", 0));

	}
	
	
}
