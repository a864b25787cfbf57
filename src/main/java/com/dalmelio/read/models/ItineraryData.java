/*
 * Flattens an itinerary read from XML into a town, a street and a numbered list of SubjectData
 * built from every subject of every address.
 */
package com.dalmelio.read.models;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class ItineraryData {
    private String town = "";
    private String street = "";
    private List<SubjectData> subjectData;

    public final String getTown() {
        return this.town;
    }

    public final void setTown(String town) {
        this.town = town;
    }

    public final String getStreet() {
        return this.street;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final List<SubjectData> getSubjectData() {
        return this.subjectData;
    }

    public final void setSubjectData(List<SubjectData> subjectData) {
        this.subjectData = subjectData;
    }

    public ItineraryData(Itinerary itinerary) {
        // subjectData is always a new list, and it stays empty when there are no measures or no
        // addresses.
        this.subjectData = new ArrayList<>();
        Measures measures = itinerary.getMeasures();
        List<Address> address = measures != null ? measures.getAddress() : null;

        if (address != null && !address.isEmpty()) {
            this.town = CollectionsKt.first(address).getTown();
            this.street = CollectionsKt.first(address).getStreet();

            // subjects are numbered continuously across all addresses
            int subjectNo = 0;
            for (Address addressItem : address) {
                List<Subject> subjects = addressItem.getSubjects();
                if (subjects == null) {
                    continue;
                }
                for (Subject subject : subjects) {
                    this.subjectData.add(new SubjectData(subject, subjectNo));
                    // Example: addresses holding two and three subjects give numbers 0..4. An
                    // address with a null subject list is skipped and uses up no number.
                    subjectNo++;
                }
            }
        } else {
            // street keeps its empty initializer here, so both strings end up empty.
            this.town = "";
        }
    }
}
