/*
 * Empty Spring configuration class that declares no beans or settings.
 */
package com.pellavik.portal.configurations;

import org.springframework.context.annotation.Configuration;

@Configuration
public class HtmlBufferReader
{
}
