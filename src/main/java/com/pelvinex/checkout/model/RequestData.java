package com.pelvinex.checkout.model;

public class RequestData {
}
