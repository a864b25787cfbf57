package com.dalmelio.read.di;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

/**
 * Creates ViewModels for ViewModelProvider from a map of class keys to providers, looking up the
 * requested class exactly before falling back to a registered subtype.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> map) {
        Intrinsics.checkParameterIsNotNull(map, "creators");
        this.creators = map;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        // An exact-key lookup comes first; only a null from it starts the scan below.
        Provider creator = creators.get(modelClass);
        if (creator == null) {
            // Fall back to the first creator registered for a subclass of the requested class
            Iterator iterator = creators.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Class key = (Class) entry.getKey();
                Provider value = (Provider) entry.getValue();
                // isAssignableFrom holds when the key is the requested class or a subtype of it,
                // so asking for A when the map holds only B extends A picks B's provider. If
                // several keys match, whichever the map's iterator yields first wins.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value;
                    break;
                }
            }
        }

        if (creator == null) {
            // Reached when neither the exact class nor any registered subtype has a provider.
            throw new IllegalArgumentException("unknown model class " + modelClass);
        } else {
            try {
                // The result is cast to T unchecked, and any exception the provider throws,
                // checked or not, is rethrown wrapped in a RuntimeException.
                return (T) creator.get();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
