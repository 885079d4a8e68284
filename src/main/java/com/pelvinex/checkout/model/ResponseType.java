package com.pelvinex.checkout.model;

public class ResponseType {
}
