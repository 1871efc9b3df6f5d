/*
 * Stand-in for com.mbiamont.ga_annotations.Event of the Google Analytics annotations library,
 * which no registry serves: only the members the app calls, written from its callers.
 */
package com.mbiamont.ga_annotations;

/**
 * One tracked event: category, action and label.
 */
public final class Event {

    private final String category;
    private final String action;
    private final String label;

    private Event(String category, String action, String label) {
        this.category = category;
        this.action = action;
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return category + " / " + action + " / " + label;
    }

    public static final class Builder {

        private String category;
        private String action;
        private String label;

        public Builder withCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder withAction(String action) {
            this.action = action;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        public Event build() {
            return new Event(category, action, label);
        }
    }
}
