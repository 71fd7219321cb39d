package com.privilin.zgcw.entity;

public class FormFile {
}
