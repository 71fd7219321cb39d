package com.privilin.zgcw.entity;

public class CarModelBean {
}
