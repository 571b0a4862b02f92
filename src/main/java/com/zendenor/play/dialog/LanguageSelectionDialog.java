/*
 * Builds a plain list dialog from a list of languages. The names are copied in the same order into
 * an ArrayAdapter, so a clicked row's position indexes straight back into the original list.
 * Subclasses decide what a selection does by implementing onSelect.
 */
package com.zendenor.play.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syrabex.play.rest.model.content.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the language versions of a title by name; picking one closes the dialog and hands that
 * version to onSelect.
 */
public abstract class LanguageSelectionDialog extends Dialog {

    public LanguageSelectionDialog(Context context, final ArrayList<Language> languages) {
        super(context);
        List<String> names = new ArrayList<>();
        for (Language language : languages) {
            names.add(language.getName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // Position, not name, picks the language, so two versions sharing a name still map to
        // their own entries. The dialog is dismissed before onSelect runs.
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            onSelect(languages.get(position));
        });
        setContentView(list);
    }

    public abstract void onSelect(Language language);
}
