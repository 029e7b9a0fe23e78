package com.example.facedt;

/**
 * Stand-in for the face-detection SDK's result (the SDK cannot be had here): how many faces one
 * detection found.
 */
public class FaceResult {
    public int faceNum;
}
