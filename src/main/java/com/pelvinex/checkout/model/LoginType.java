package com.pelvinex.checkout.model;

public class LoginType {
}
