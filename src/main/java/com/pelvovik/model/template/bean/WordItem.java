package com.pelvovik.model.template.bean;

public class WordItem {
}
