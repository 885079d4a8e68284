package com.pelvinex.checkout.api;

public class ApiClient {
}
