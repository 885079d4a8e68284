package com.pelvinex.checkout.model;

public class RequestDetails {
}
