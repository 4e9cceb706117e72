<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a page's gidootml into an XHTML fragment: the root becomes a div, the rest is HTML already. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/gidootml">
    <div class="content"><xsl:apply-templates/></div>
  </xsl:template>
  <xsl:template match="*">
    <xsl:element name="{local-name()}">
      <xsl:copy-of select="@*"/>
      <xsl:apply-templates/>
    </xsl:element>
  </xsl:template>
</xsl:stylesheet>
