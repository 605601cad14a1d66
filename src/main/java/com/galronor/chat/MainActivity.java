/*
 * Shows the first catalog section on a fresh start and lets the options menu switch sections by
 * replacing the fragment in R.id.container. SourceCatalog is initialised before sectionNames is
 * read, and menu item ids are the section indices.
 */
package com.galronor.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher screen: one section's tabs at a time, the sections in the options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SourceCatalog.getInstance().init(getApplicationContext());
        // On recreation the fragment manager restores the previous TabFragment, so it is not
        // replaced again.
        if (savedInstanceState == null) {
            showSection(SourceCatalog.getInstance().sectionNames[0]);
        }
    }

    private void showSection(String section) {
        setTitle(section);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, TabFragment.newInstance(section)).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] sections = SourceCatalog.getInstance().sectionNames;
        for (int i = 0; i < sections.length; i++) {
            // Id and order equal the index; for sections A, B and C, picking B yields id 1, and
            // onOptionsItemSelected shows B.
            menu.add(Menu.NONE, i, i, sections[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        showSection(SourceCatalog.getInstance().sectionNames[item.getItemId()]);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never returns to an earlier section; it opens ExitAppActivity and closes this
        // screen.
        startActivity(new Intent(this, ExitAppActivity.class));
        finish();
    }
}
