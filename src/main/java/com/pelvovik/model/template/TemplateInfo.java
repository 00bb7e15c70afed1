package com.pelvovik.model.template;

public class TemplateInfo {
}
