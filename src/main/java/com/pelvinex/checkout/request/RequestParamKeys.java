package com.pelvinex.checkout.request;

public class RequestParamKeys {
}
