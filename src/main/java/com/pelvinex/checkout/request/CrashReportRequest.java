package com.pelvinex.checkout.request;

public class CrashReportRequest {
}
