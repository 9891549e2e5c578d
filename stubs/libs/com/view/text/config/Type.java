// Stand-in for com.view.text.config.Type (TagTextView library): what a tag shows.
package com.view.text.config;

public enum Type {
    TEXT
}
