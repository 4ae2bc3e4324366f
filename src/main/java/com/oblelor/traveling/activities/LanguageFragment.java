/*
 * Builds the phrase screen's content in code as a bare ListView, with no layout file. Its adapter
 * gets the English phrases, their Spanish, both phonetic arrays from string-array resources, and a
 * list of raw sound ids.
 */
package com.oblelor.traveling.activities;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oblelor.traveling.R;
import com.oblelor.traveling.adapters.LanguageAdapter;

import java.util.Arrays;

/**
 * The phrase list: English phrases with their Spanish, the phonetic of each and, where a clip
 * exists, the Spanish sound.
 */
public class LanguageFragment extends GenericFragment<LanguageFragment> {
    public View allProcess(LayoutInflater layoutInflater, ViewGroup viewGroup) throws Exception {
        // The resources and the activity are read when the view is built, so the fragment must
        // already be attached to an activity.
        Resources resources = getResources();
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new LanguageAdapter(getActivity(),
                Arrays.asList(resources.getStringArray(R.array.phrases_english)),
                Arrays.asList(resources.getStringArray(R.array.phrases_spanish)),
                Arrays.asList(resources.getStringArray(R.array.phonetics_english)),
                Arrays.asList(resources.getStringArray(R.array.phonetics_spanish)),
                Arrays.asList(R.raw.hola, R.raw.gracias, R.raw.donde_esta_el_bano, null, null)));
        // The list is the fragment's whole view, so callers can cast the fragment's view straight
        // to ListView.
        return listView;
    }
}
